/*
 * Callback that PacketRepository runs synchronously after it stores each packet.
 */
package unnamed;

/**
 * Told by PacketRepository of each packet once it has been recorded.
 */
public interface PacketListener {
    void onPacketReceived(RedPacket packet);
}
