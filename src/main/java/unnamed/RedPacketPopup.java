/*
 * Builds a compact red-packet alert on the BaseDialogView template: a tappable body with an icon,
 * the sender title and a fixed caption, and a right-hand column with a seconds countdown over a
 * close icon. setDismissListener stores the timeout listener and, 200 ms later on rootLayout's
 * queue, starts a 5 s CloseCountdown. That countdown updates countdownView and then calls
 * onTimeout. cancelCountdown stops the timer, while the shown flag is only stored for callers.
 * setTitle and setIconResource act only after createMiddleView has built the views.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

/**
 * 红包提示
 */
public final class RedPacketPopup extends BaseDialogView implements
		View.OnClickListener {

	public RedPacketPopup(Context context, Resources resources) {
		super(context, resources);
	}

	@Override
	public final int getMiddleHeight() {
		return getDimensionPixelSize(R.dimen.notice_dlg_height);
	}

	@Override
	public final int getContentWidth() {
		return getDimensionPixelSize(R.dimen.notice_dlg_width);
	}

	public final void setTitle(String content) {
		if (this.titleView != null) {
			this.titleView.setText(content);
		}
	}

	@Override
	public final void onClick(View v) {
		if (this.listener != null) {
			// A tap on the popup body confirms; a tap on the close icon or rootLayout cancels.
			if (v == this.root) {
				this.listener.onConfirm();
			} else if (v == this.contentLayout2 || v == this.closeIcon || v == this.rootLayout) {
				this.listener.onCancel();
			}
		}
	}

	public final void setListener(ClickCallback listener) {
		this.listener = listener;
	}

	public final void setDismissListener(TimeoutListener listener) {
		this.dismissListener = listener;
		// rootLayout must already exist. Each call posts another starter, and each starter
		// overwrites countdownTimer without stopping a timer that is still running, so
		// cancelCountdown reaches only the latest one.
		this.rootLayout.postDelayed(new CountdownStarter(this), 200);
	}

	public final void cancelCountdown() {
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			// Clearing the reference makes a second call do nothing.
			this.countdownTimer = null;
		}
	}

	@Override
	public final View createMiddleView() {
		this.root = new RelativeLayout(this.context);
		this.root.setBackgroundDrawable(this.getDrawable(R.drawable.bg_pop));
		// The whole body is a click target, and onClick maps it to onConfirm.
		this.root.setOnClickListener(this);

		RelativeLayout layout = new RelativeLayout(this.context);
		int horizontalPadding = this.toPx(10);
		layout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		this.root.addView(layout, layoutParams);

		ImageView iconImageView = new ImageView(this.context);
		// Id 100 lets the title and caption be placed with RIGHT_OF and ALIGN_TOP or ALIGN_BOTTOM
		// against the icon.
		iconImageView.setId(100);
		iconImageView.setBackgroundDrawable(this.getDrawable(R.drawable.ic_red));

		// The icon is the popup height less toPx(16), and its width is that height over 1.1162791,
		// rounded: a height of 48 gives a width of 43.
		int h = this.getDimensionPixelSize(R.dimen.notice_dlg_height) - this.toPx(16);
		int w = AppUtils.scaleRounded(h, 1.1162791f);
		RelativeLayout.LayoutParams iconLP = new LayoutParams(w, h);
		iconLP.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(iconImageView, iconLP);

		this.titleView = new TextView(this.context);
		this.titleView.setText("红桃K");
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TruncateAt.END);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPx(16));
		this.titleView.setTextColor(this.getColor(R.color.general_rule_c_1));
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title's top lines up with the icon, to its right.
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, iconImageView.getId());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
		// Subtracting from the default 0 margin lifts the title toPx(2) above the icon's top edge.
		layoutParams.topMargin -= this.toPx(2);
		layoutParams.leftMargin = toPx(7);
		layout.addView(this.titleView, layoutParams);

		TextView otherTextView = new TextView(this.context);
		otherTextView.setText("正在发红包");
		otherTextView.setSingleLine();
		otherTextView.setEllipsize(TruncateAt.END);
		otherTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPx(14));
		otherTextView.setTextColor(this.getColor(R.color.general_rule_c_1));
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This line sits level with the icon's bottom, beside it.
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconImageView.getId());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
		layoutParams.leftMargin = toPx(7);
		layout.addView(otherTextView, layoutParams);

		RelativeLayout countdownLayout = new RelativeLayout(this.context);
		int topPadding = toPx(4);
		countdownLayout.setPadding(0, topPadding, toPx(3),toPx(2));
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// The countdown and close icon column sits at the right edge.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.root.addView(countdownLayout, layoutParams);

		countdownView = new TextView(this.context);
		// The first label matches the 5 s countdown until the first tick rewrites it.
		countdownView.setText("5s后关闭");
		countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(13));
		countdownView.setTextColor(this.getColor(R.color.general_rule_c_1));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.rightMargin = toPx(3);
		countdownLayout.addView(countdownView,layoutParams);

		// The close icon starts with no image; setIconResource supplies one after this method has
		// run.
		this.closeIcon = new ImageView(this.context);
		this.closeIcon.setOnClickListener(this);

		layoutParams = new LayoutParams(this.toPx(18), this.toPx(18));
		// The close icon sits in the bottom-right corner, under the countdown.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countdownLayout.addView(this.closeIcon, layoutParams);

		return this.root;
	}

	public final void setIconResource(int resId) {
		if (this.closeIcon != null) {
			this.closeIcon.setBackgroundResource(resId);
		}
	}

	public final boolean isShown() {
		return this.shown;
	}

	public final void setShown(boolean shown) {
		this.shown = shown;
	}

	private TextView titleView;
	/**
	 * Package-visible so CloseCountdown can rewrite it on each tick.
	 */
	TextView countdownView;
	private ClickCallback listener;
	private RelativeLayout root;
	private LinearLayout contentLayout2;
	private ImageView closeIcon;

	/**
	 * Only isShown and setShown read and write it. Nothing else in this class changes it.
	 */
	private boolean shown = false;

	/**
	 * CloseCountdown.onFinish calls it when the 5 s run out. While it is null, the timeout is
	 * ignored.
	 */
	TimeoutListener dismissListener;

	/**
	 * Set by CountdownStarter, then stopped and cleared by cancelCountdown.
	 */
	CloseCountdown countdownTimer;
}
