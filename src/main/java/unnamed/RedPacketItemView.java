/*
 * Builds one list row in code and fills it from a RedPacket. The row has a single-line title, then
 * an icon and a formatted time below it, with the amount pinned to the right and centred
 * vertically. The adapter creates it once per recycled row, sets item, then calls bind, which
 * leaves the views untouched while item is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

/**
 * 红包列表单个item
 */
public final class RedPacketItemView extends ResourceHelper {

	RelativeLayout root;
	private ImageView iconView;
	private TextView titleView;
	private TextView timeView;
	private TextView amountView;

	RedPacket item;

	public RedPacketItemView(Context context, Resources res) {
		super(context, res);

		root = new RelativeLayout(this.context);

		int padding = toPx(12);
		root.setPadding(padding, padding, padding, padding);

		// title
		titleView = new TextView(this.context);
		// The title needs an id so the sub line can be placed BELOW it, because RelativeLayout
		// rules refer to sibling views by id.
		titleView.setId(1);
		// This placeholder shows until bind replaces it with the sender.
		titleView.setText("红桃K");
		titleView.setSingleLine();
		// Long sender names are cut to one line, with an ellipsis at the end.
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_5));
		titleView.setTextColor(getColor(R.color.general_rule_c_5));

		LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		root.addView(titleView, titleLP);
		// sub line
		LinearLayout subLine = new LinearLayout(this.context);
		subLine.setOrientation(LinearLayout.HORIZONTAL);
		subLine.setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams subLineLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		subLineLP.addRule(RelativeLayout.BELOW, titleView.getId());
		subLineLP.topMargin = toPx(10);
		root.addView(subLine, subLineLP);

		iconView = new ImageView(this.context);
		iconView.setBackgroundDrawable(getDrawable(R.drawable.ic_launcher));

		int iconSize = toPx(25);
		LinearLayout.LayoutParams iconViewLP = new LinearLayout.LayoutParams(
				iconSize, iconSize);
		subLine.addView(iconView, iconViewLP);

		// time
		timeView = new TextView(this.context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_3));
		timeView.setTextColor(getColor(R.color.general_rule_c_3));
		timeView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams timeLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeLP.leftMargin = toPx(10);
		subLine.addView(timeView, timeLP);

		amountView = new TextView(this.context);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_5));
		amountView.setTextColor(getColor(R.color.general_rule_c_5));
		amountView.setGravity(Gravity.CENTER);

		LayoutParams amountLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The amount is placed by the parent alone, right-aligned and centred vertically,
		// independent of the title and sub line.
		amountLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		amountLP.addRule(RelativeLayout.CENTER_VERTICAL);
		root.addView(amountView, amountLP);
	}

	public final void bind() {
		if (item != null) {
			titleView.setText(item.sender);
			// item.time is read as epoch milliseconds and shown to the second.
			timeView.setText(AppUtils.formatDate(item.time,
					"yyyy-MM-dd HH:mm:ss"));
			amountView.setText(item.money + "元");

			// Only types 1 and 2 change the icon. Any other type keeps the icon the view already
			// shows, which is the launcher icon on a new row.
			int type = item.type;
			if (type == 1) {
				iconView.setBackgroundDrawable(getDrawable(R.drawable.ic_qq));
			} else if (type == 2) {
				iconView.setBackgroundDrawable(getDrawable(R.drawable.ic_weixin));
			}
		}
	}
}
