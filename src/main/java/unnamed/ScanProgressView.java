/*
 * A FrameLayout that shows a centred square spinner image. The image stays hidden until
 * startSpinning makes it visible and runs an endless 2 s linear rotation about its centre.
 * stopSpinning clears the animation and hides the image again. The spinning flag records which of
 * the two was called last.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priravan.plugin.snareden.R;

/**
 * 扫描图标的转动
 */
public final class ScanProgressView extends FrameLayout {

	private Context context;
	private Resources resources;
	private ImageView spinnerView;
	private RotateAnimation rotateAnimation;
	private boolean spinning = false;

	public ScanProgressView(Context context, Resources resources) {
		super(context);
		this.context = context;
		this.resources = resources;
		this.spinnerView = new ImageView(this.context);
		this.spinnerView.setBackgroundDrawable(this.resources
				.getDrawable(R.drawable.ic_scan_rotate));
		this.spinnerView.setVisibility(View.GONE);
		// The side length is the screen width over 2.3300972, truncated: for example, 463 px on a
		// 1080 px wide display.
		int dimension = AppUtils.getScaledScreenWidth(this.context, 2.3300972f);
		LayoutParams layoutParams = new LayoutParams(dimension, dimension);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(this.spinnerView, layoutParams);
		// Turning from 1 to 359 degrees with RESTART repeats a nearly full turn each cycle, about
		// the point at half the view's own width and height.
		this.rotateAnimation = new RotateAnimation(1, 359, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.rotateAnimation.setDuration(2000);
		this.rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		this.rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		this.rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	public final void startSpinning() {
		this.spinnerView.setVisibility(View.VISIBLE);
		this.spinnerView.startAnimation(rotateAnimation);
		this.spinning = true;
	}

	public final void stopSpinning() {
		this.spinnerView.clearAnimation();
		this.spinnerView.setVisibility(View.GONE);
		this.spinning = false;
	}

}
