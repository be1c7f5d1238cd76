/*
 * Builds the body of the "open" guide dialog. It has a title bar, an inflated two-step guide
 * layout with its tips and images, and a footer divider above a confirm button. All clicks come
 * through onClick and are forwarded to an optional ClickCallback. The confirm button maps to
 * onConfirm and any click reaching the root layout maps to onCancel. The sections are created by
 * the base constructor, so the content exists before setListener can be called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

public final class OpenAssistDialogView extends BaseDialogView implements
		OnClickListener {

	/**
	 * Assigned inside createFooterView during the super constructor; it survives because the field
	 * has no initializer to overwrite it afterwards.
	 */
	private TextView confirmButton;
	/**
	 * Clicks are dropped while this is null.
	 */
	private ClickCallback listener;

	public OpenAssistDialogView(Context context, Resources resources) {
		super(context, resources);
	}

	@Override
	public final int getContentWidth() {
		// The dialog width comes from a dimension resource, and the base class applies it to the
		// header, guide and footer alike.
		return getDimensionPixelSize(R.dimen.dlg_width);
	}

	public final void setListener(ClickCallback callback) {
		listener = callback;
	}

	@Override
	public final View createHeaderView() {
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.setBackgroundDrawable(getDrawable(R.drawable.bg_dlg_title));
		int verticalPadding = toPx(6);
		int horizontalPadding = toPx(12);
		linearlayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
				verticalPadding);
		TextView textview = new TextView(context);
		// Pixels, because getDimensionPixelSize already returns pixels.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_title_text_size));
		textview.setTextColor(getColor(R.color.dlg_title));
		textview.setText("开启「示例应用」");
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return linearlayout;
	}

	/**
	 * 创建"主体"布局
	 */
	@Override
	public final View createMiddleView() {
		// Inflated with a null parent, so the guide layout gets its size from the LayoutParams the
		// base class supplies.
		LinearLayout guideLayout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				resources.getLayout(R.layout.packet_assist_guide_layout), null);
		((TextView) guideLayout
				.findViewById(R.id.step_one_title))
				.setText(getString(R.string.step_one_tip));
		((TextView) guideLayout
				.findViewById(R.id.step_second_title))
				.setText(getString(R.string.step_second_tip));
		((ImageView) guideLayout
				.findViewById(R.id.step_one_img))
				.setBackgroundDrawable(getDrawable(R.drawable.clean_arrow_right));
		((ImageView) guideLayout
				.findViewById(R.id.step_second_img))
				.setBackgroundDrawable(getDrawable(R.drawable.auto_install_dialog_switch));
		return guideLayout;
	}

	/**
	 * 创建"底部"布局
	 */
	@Override
	public final View createFooterView() {
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		View vDivider = new View(context);
		vDivider.setBackgroundDrawable(getDrawable(R.drawable.divider));
		linearlayout.addView(vDivider, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));

		confirmButton = new TextView(context);
		confirmButton.setText("去开启");
		// The pressed state comes first and the empty state set last as the fallback, because the
		// first match wins.
		int bgBtnArr[][] = new int[2][];
		bgBtnArr[0] = new int[] { android.R.attr.state_pressed };
		bgBtnArr[1] = new int[0];
		int bgResIds[] = new int[2];
		bgResIds[0] = R.drawable.bg_dialog_body_down_pressed;
		bgResIds[1] = R.drawable.bg_dialog_body_down_normal;
		confirmButton.setBackgroundDrawable(createStateDrawable(bgBtnArr,
				bgResIds));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.dlg_btn_text_size));
		confirmButton.setTextColor(getColor(R.color.general_rule_c_7));
		confirmButton.setGravity(Gravity.CENTER);
		// Routes the button's clicks to this class's onClick, where they are told apart from root
		// clicks by identity.
		confirmButton.setOnClickListener(this);

		LinearLayout.LayoutParams btnLl = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				getDimensionPixelSize(R.dimen.dlg_btn_height));

		linearlayout.addView(confirmButton, btnLl);

		return linearlayout;
	}

	@Override
	public final void onClick(View view) {
		if (listener != null) {
			// 点击"去开启"按钮
			if (view == confirmButton) {
				listener.onConfirm();
			} else if (view == rootLayout) {
				// Taps that reach the root rather than the button count as cancel.
				listener.onCancel();
			}
		}
	}
}
