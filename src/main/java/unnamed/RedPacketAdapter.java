/*
 * List adapter that reads its rows straight from the owning RedPacketListView's items list, and
 * shows one extra footer row while the owner's loadingMore flag is set. Type 0 rows wrap a
 * RedPacketItemView that is kept in the view tag and bound again on reuse. Type 1 is a footer that
 * is inflated once and cached.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

final class RedPacketAdapter extends BaseAdapter {

	RedPacketAdapter(RedPacketListView redPacketListView) {
		owner = redPacketListView;
	}

	final RedPacketListView owner;

	@Override
	public final int getCount() {
		if (owner.loadingMore) {
			return owner.items.size() + 1;
		}
		return owner.items.size();
	}

	@Override
	public final int getItemViewType(int pos) {
		// Every position past the last item is type 1. With three items, position 3 is the footer.
		if (pos <= owner.items.size() - 1) {
			return 0;
		}
		return 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final Object getItem(int pos) {
		// Positions out of range, including the footer slot, return null.
		if (pos >= 0 && pos <= owner.items.size() - 1) {
			return owner.items.get(pos);
		}
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		int viewType = getItemViewType(pos);
		if (viewType == 0) {
			RedPacketItemView item = null;
			if (view == null) {
				item = new RedPacketItemView(owner.context, owner.resources);
				view = item.root;
				view.setTag(item);
			} else {
				item = (RedPacketItemView) view.getTag();
			}

			item.item = (RedPacket) owner.items.get(pos);
			item.bind();

		} else if (viewType == 1) {
			// The footer is inflated only once, and that same instance is returned for every
			// footer request in place of the recycled view.
			if (footerView == null) {
				LayoutInflater inflater = (LayoutInflater) owner.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View footer = inflater.inflate(owner.resources
						.getLayout(R.layout.list_to_end), null);

				TextView hint = (TextView) footer.findViewById(R.id.txtview_end);
				hint.setText(owner.getEndHint(R.string.list_to_the_end));

				footerView = footer;
			}
			view = footerView;
		}

		return view;
	}

	private View footerView;
}
