/*
 * Builds a notice dialog on the BaseDialogView template. The middle is a white column with two
 * images and a tip line, and the footer holds a divider over one confirm button. getContentWidth
 * and both image widths come from dlg_width, so the images span the dialog less toPx(10) on each
 * side. onClick turns a confirm-button tap into onConfirm and a rootLayout tap into onCancel, and
 * does nothing while listener is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

public final class NoticeDialog extends BaseDialogView {

	public NoticeDialog(Context context, Resources resources) {
		super(context, resources);
	}

	@Override
	public final int getContentWidth() {
		return getDimensionPixelSize(R.dimen.dlg_width);
	}

	@Override
	public final View createMiddleView() {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setBackgroundColor(Color
				.parseColor("#ffffff"));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView view = new ImageView(this.context);
		view.setBackgroundDrawable(this.getDrawable(R.drawable.receive_msg));
		// Each image loses toPx(10) on both sides of the dialog width: if toPx(10) is 10, a 321 px
		// dlg_width gives 301, the width used in the ratio examples below.
		int imageWidth = getDimensionPixelSize(R.dimen.dlg_width) - this.toPx(10) * 2;
		// The height keeps the image's aspect ratio as width over 2.0902777, e.g. 301 gives 144.
		int dimension = AppUtils.divideRounded(imageWidth, 2.0902777f);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth,
				dimension);
		layoutParams.topMargin = this.toPx(15);
		layout.addView(view,
				layoutParams);

		view = new ImageView(this.context);
		view.setBackgroundDrawable(this.getDrawable(R.drawable.message_notice));
		// Same width with a wider ratio: 301 gives 98.
		dimension = AppUtils.divideRounded(imageWidth, 3.0714285f);
		layout.addView(view,
				new LinearLayout.LayoutParams(imageWidth,
						dimension));
		TextView tipView = new TextView(this.context);
		tipView.setPadding(this.toPx(10), this.toPx(5), this.toPx(10),
				this.toPx(5));
		tipView.setText(this.getString(R.string.open_notice_tip));
		// The size is given in raw pixels, so the toPx result is used as is and is not scaled
		// again by the user's font setting.
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPx(14));
		tipView.setTextColor(this.getColor(R.color.dlg_msg));
		layout.addView(tipView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public final View createFooterView() {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		View line = new View(this.context);
		line.setBackgroundDrawable(this.getDrawable(R.drawable.divider));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Fixed 1 px height for the divider above the button. The width fills the row.
		layoutParams.height = 1;
		layout.addView(line, layoutParams);

		confirmButton = new TextView(this.context);
		confirmButton.setText("我知道了");

		// The two arrays pair up by position: the pressed state set takes the pressed background,
		// and the empty set takes the normal one.
		int[][] states = {{android.R.attr.state_pressed}, {}};
		confirmButton.setBackgroundDrawable(this.createStateDrawable(
				states,
				new int[]{R.drawable.bg_dialog_body_down_pressed,
						R.drawable.bg_dialog_body_down_normal}));

		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_btn_text_size));
		confirmButton.setTextColor(this.getColor(R.color.general_rule_c_7));
		confirmButton.setGravity(Gravity.CENTER);
		// The dialog itself listens for the tap, and onClick tells the button apart by reference.
		confirmButton.setOnClickListener(this);

		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				getDimensionPixelSize(R.dimen.dlg_btn_height));

		layout.addView(confirmButton, btnLP);

		return layout;
	}

	@Override
	public final void onClick(View v) {
		if (this.listener != null) {
			if (v == this.confirmButton) {
				this.listener.onConfirm();
			} else if (v == this.rootLayout) {
				this.listener.onCancel();
			}
		}
	}

	/**
	 * Package-visible so callers assign it directly. While it is null, taps are ignored.
	 */
	ClickCallback listener;
	private TextView confirmButton;

}
