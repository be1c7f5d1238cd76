/*
 * Runnable that tells the list's adapter its data changed, so the count that includes the footer
 * row is read again.
 */
package unnamed;

final class ListRefresher implements Runnable {
	ListRefresher(RedPacketListView redPacketListView) {
		owner = redPacketListView;
	}

	final RedPacketListView owner;

	@Override
	public final void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
