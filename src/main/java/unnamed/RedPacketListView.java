/*
 * Wraps a ListView of red packets that are loaded once from PacketRepository when the object is
 * built. The rows are served through RedPacketAdapter, which reads items and loadingMore from this
 * object. As a scroll listener, it sets loadingMore when the top row is first scrolled partly off
 * screen, then posts a ListRefresher so the adapter adds its end-of-list footer.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.priravan.plugin.snareden.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表
 */
public final class RedPacketListView implements AbsListView.OnScrollListener {

	ListView listView;

	RedPacketAdapter adapter;

	Resources resources;
	Context context;

	private PacketRepository dataManager;
	List items;

	boolean loadingMore;

	public RedPacketListView(Context context, Resources res) {
		this.context = context;
		this.resources = res;

		dataManager = PacketRepository.getInstance(this.context);

		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		// A null result from the repository leaves the list empty instead of failing.
		List packets = dataManager.getAllPackets();
		if (packets != null) {
			items.addAll(packets);
		}

		listView = new ListView(context);
		listView.setDivider(this.resources.getDrawable(R.drawable.divider));
		listView.setDividerHeight(1);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.TRANSPARENT);

		adapter = new RedPacketAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);
	}

	public final View getView() {
		return listView;
	}

	public final String getEndHint(int idx) {
		return this.resources.getString(R.string.list_to_the_end);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && visibleItemCount > 0) {
			if (!loadingMore) {
				int top = 0;
				if (listView != null && listView.getChildCount() > 0) {
					top = listView.getChildAt(0).getTop();
				}
				// A negative top means the first visible row is partly scrolled off. Nothing in
				// this class clears loadingMore, so once it has fired, later scrolls skip this
				// block.
				if (top < 0) {
					loadingMore = true;
					listView.post(new ListRefresher(this));
				}
			}
		}
	}
}
