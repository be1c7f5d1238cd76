package unnamed;

/**
 * Totals of the stored packets. unusedCount is only RedPacketNotifier's cache key.
 */
public final class PacketStats {
    public int totalCount;
    public int count;
    public int unusedCount;
    public double amount;
}
