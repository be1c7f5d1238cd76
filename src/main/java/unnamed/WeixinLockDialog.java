/*
 * Builds a two-button prompt on the BaseDialogView template. It has a header row with a logo and a
 * fixed title, a message from a string resource followed by a 1 px divider, and a footer. The
 * footer splits its width between a cancel button and a confirm button around a 1 px vertical
 * divider. getContentWidth and getFooterHeight size the dialog from dimension resources. onClick
 * sends cancel-button and rootLayout taps to onCancel and confirm taps to onConfirm, but only once
 * listener has been set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

/**
 * 启用微信锁屏提示对话框
 */
public final class WeixinLockDialog extends BaseDialogView implements
		View.OnClickListener {

	public WeixinLockDialog(Context context, Resources resources) {
		super(context, resources);
	}

	@Override
	public final int getContentWidth() {
		return this.getDimensionPixelSize(R.dimen.dlg_width);
	}

	@Override
	public final int getFooterHeight() {
		// The footer height is one button height, taken from dlg_btn_height.
		return this.getDimensionPixelSize(R.dimen.dlg_btn_height);
	}

	@Override
	public final View createHeaderView() {
		LinearLayout lineView = new LinearLayout(this.context);
		lineView.setOrientation(LinearLayout.HORIZONTAL);
		lineView.setGravity(Gravity.CENTER_VERTICAL);
		lineView.setBackgroundDrawable(getDrawable(R.drawable.bg_dlg_title));

		int verticalPadding = toPx(6);

		int horizontalPadding = toPx(12);
		lineView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

		ImageView imgLogo = new ImageView(this.context);
		imgLogo.setBackgroundDrawable(getDrawable(R.drawable.stat_logo));

		// The logo is a square of dlg_logo_size pixels.
		int dimension = this.getDimensionPixelSize(R.dimen.dlg_logo_size);
		LinearLayout.LayoutParams imgLogoLP = new LinearLayout.LayoutParams(
				dimension, dimension);
		lineView.addView(imgLogo, imgLogoLP);

		TextView title = new TextView(this.context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_title_text_size));
		title.setTextColor(getColor(R.color.dlg_title));

		// The header title is fixed in code, unlike the message, which comes from resources.
		title.setText("温馨提示");

		title.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLP.leftMargin = toPx(6);
		lineView.addView(title, titleLP);

		return lineView;
	}

	@Override
	public final View createMiddleView() {
		LinearLayout lineView = new LinearLayout(this.context);
		lineView.setOrientation(LinearLayout.VERTICAL);

		messageView = new TextView(this.context);
		messageView.setText(getString(R.string.possible_lock_by_weixin));
		// The size is in raw pixels, so the message ignores the user's font scale.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				toPx(16));

		messageView.setTextColor(getColor(R.color.dlg_msg));

		LinearLayout.LayoutParams msgLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int x = toPx(12);
		int y = toPx(15);
		msgLP.setMargins(x, y, x, y);
		lineView.addView(messageView, msgLP);

		View divider = new View(this.context);
		divider.setBackgroundDrawable(getDrawable(R.drawable.divider));

		LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lineView.addView(divider, dividerLP);

		return lineView;
	}

	@Override
	public final View createFooterView() {
		LinearLayout lineView = new LinearLayout(context);
		lineView.setOrientation(LinearLayout.HORIZONTAL);

		cancelButton = new TextView(context);

		cancelButton.setText("取消");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_btn_text_size));

		cancelButton.setTextColor(getColor(R.color.general_rule_c_6));

		// One state array serves both buttons: by position, pressed maps to the pressed background
		// and every other state maps to the nothing drawable.
		int states[][] = { { android.R.attr.state_pressed }, {} };

		cancelButton.setBackgroundDrawable(createStateDrawable(
				states,
				new int[] { R.drawable.bg_dialog_body_right_pressed,
						R.drawable.nothing }));

		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the space left after the 1 px divider
		// equally between them.
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		lineView.addView(cancelButton, btnLP);

		View divider = new View(context);
		divider.setBackgroundDrawable(getDrawable(R.drawable.divider));
		// A 1 px wide divider that spans the footer's height between the two buttons.
		LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(1,
				LayoutParams.MATCH_PARENT);
		lineView.addView(divider, dividerLP);

		confirmButton = new TextView(context);
		confirmButton.setText("开启");
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_btn_text_size));

		confirmButton.setTextColor(getColor(R.color.general_rule_c_7));

		confirmButton.setBackgroundDrawable(createStateDrawable(
				states,
				new int[] { R.drawable.bg_dialog_body_right_pressed,
						R.drawable.nothing }));

		confirmButton.setGravity(Gravity.CENTER);
		// Both buttons share this dialog as their listener, and onClick tells them apart by
		// reference.
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams btnLP1 = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);

		lineView.addView(confirmButton, btnLP1);

		return lineView;
	}

	@Override
	public final void onClick(View v) {
		if (this.listener != null) {
			if (v == this.cancelButton || v == this.rootLayout) {
				this.listener.onCancel();
			} else if (v == this.confirmButton) {
				this.listener.onConfirm();
			}
		}
	}

	/**
	 * Package-visible so callers assign it directly. While it is null, taps do nothing.
	 */
	ClickCallback listener;

	private TextView messageView;

	private TextView cancelButton;
	private TextView confirmButton;

}
