/*
 * Plain holder that PacketRepository.getStats fills; every field starts at zero.
 */
package unnamed;

/**
 * Totals of the stored packets. notificationId is only RedPacketNotifier's cache key.
 */
public final class PacketStats {
    public int totalCount;
    public int count;
    public int notificationId;
    public double amount;
}
