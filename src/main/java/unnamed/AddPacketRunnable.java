/*
 * Inserts a newly received packet at the head of the holder's list and redraws it. When three or
 * more entries exist, it first drops the one at index 2.
 */
package unnamed;

final class AddPacketRunnable implements Runnable {

	final PacketAssistHolder holder;
	private final RedPacket packet;

	AddPacketRunnable(PacketAssistHolder holder, RedPacket redPacket) {
		this.holder = holder;
		packet = redPacket;
	}

	@Override
	public final void run() {
        if (holder.packetList.size() >= 3) {
            holder.packetList.remove(2);
        }
		holder.packetList.add(0, packet);
		holder.updatePacketList();
	}

}
