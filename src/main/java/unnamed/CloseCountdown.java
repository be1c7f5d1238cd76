/*
 * Counts a fixed 5 s in 900 ms ticks, shows the remaining whole seconds on the popup's label, and
 * calls the popup's timeout listener at the end.
 */
package unnamed;

import android.os.CountDownTimer;
import android.util.Log;

final class CloseCountdown extends CountDownTimer {
	public CloseCountdown(RedPacketPopup redPacketPopup,
			long millisInFuture, long countDownInterval) {
		super(5000, 900);
		popup = redPacketPopup;
	}

	final RedPacketPopup popup;

	@Override
	public final void onTick(long millis) {
		double d = millis / 1000d;
		// Adding 0.1 lets a slightly early tick such as 3995 ms still read 4 s.
		long secondTime = (long) (d + 0.1);
		Log.d("MyTimerTick", "millis=" + millis + ",secondTime=" + secondTime);
		popup.countdownView.setText(String.valueOf(secondTime) + "s后关闭");
	}

	@Override
	public final void onFinish() {
		if (popup.dismissListener != null) {
			popup.dismissListener.onTimeout();
		}
	}
}
