/*
 * Mutable value for one packet. PacketRepository maps its fields to the name, money, time and type
 * columns.
 */
package unnamed;

/**
 * A caught red packet. type 1 is QQ, 2 WeChat; time is in milliseconds.
 */
public final class RedPacket {
    public String sender;
    public double money;
    public long time;
    public int type;

    public RedPacket(String sender, double money, long time, int type) {
        this.sender = sender;
        this.money = money;
        this.time = time;
        this.type = type;
    }
}
