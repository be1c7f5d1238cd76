/*
 * Static helpers for the plugin's views: a reflective online-state report to the host context's
 * class, decimal-exact addition and truncation, size rounding, date formatting and a repeat-tap
 * guard. setHostContext must run with a non-null context before reportOnlineState, which caches
 * the method it finds in a static field. The tap guard keeps one timestamp that all callers share.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App 内部辅助工具类
 */
public final class AppUtils {
	private static long lastClickTime;
	private static Class hostClass;
	private static Method postMethod;

	static {
		AppUtils.lastClickTime = -1L;
	}

	public static void reportOnlineState(int flag) {
		try {
			// getMethod sees only public methods, and a missing one is logged, but a null
			// hostClass throws a NullPointerException that is not caught.
			if (AppUtils.postMethod == null) {
				AppUtils.postMethod = AppUtils.hostClass
						.getMethod("postStateOnline", Integer.TYPE);
			}

			if (AppUtils.postMethod != null) {
				Logger.debug("reflect post Analysis online,flag=" + flag);
				// The Class object is passed as the receiver, which invoke ignores only when the
				// method is static.
				AppUtils.postMethod.invoke(AppUtils.hostClass, flag);
			} else {
				Logger.debug("reflect method,but cannot find the method");
			}
		} catch (NoSuchMethodException e) {
			Logger.error(e);
		} catch (IllegalAccessException e) {
			Logger.error(e);
		} catch (IllegalArgumentException e) {
			Logger.error(e);
		} catch (InvocationTargetException e) {
			Logger.error(e);
		}
	}

	public static void setHostContext(Context context) {
		if (context != null) {
			AppUtils.hostClass = context.getClass();
		}
	}

	/**
	 * Going through decimal strings makes 0.1 plus 0.2 give 0.3, not 0.30000000000000004.
	 */
	public static double addPrecise(double a, double b) {
		return new BigDecimal(String.valueOf(a)).add(
				new BigDecimal(String.valueOf(b))).doubleValue();
	}

	public static String truncateDecimals(double value, int maxDecimalLength) {
		String textValue = BigDecimal.valueOf(value).toPlainString();
		int decimalIndex = textValue.indexOf(".");

		// Longer decimals are cut to maxDecimalLength without rounding: with 2, 3.14159 gives
		// "3.14", and 2.5 stays "2.5". Plain notation keeps 1.0E7 from becoming "1.0".
		if (decimalIndex != -1
				&& textValue.substring(decimalIndex + 1).length() >= maxDecimalLength) {
			textValue = textValue.substring(0, decimalIndex + maxDecimalLength + 1);
		}

		return textValue;
	}

	/**
	 * Adding 0.5 before the cast rounds half up, so 2.5 gives 3. For negative results the cast
	 * truncates toward zero, so -2.7 gives -2.
	 */
	public static int divideRounded(int value, float f) {
		return (int) (value / f + 0.5F);
	}

	public static int scaleRounded(int value, float f) {
		return (int) (value / f + 0.5F);
	}

	/**
	 * The result is truncated: a 1080 px wide display with f 2.3300972 gives 463.
	 */
	public static int getScaledScreenWidth(Context context, float f) {
		return (int) (((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth() / f);
	}

	/**
	 * A fresh formatter per call uses the default locale and time zone.
	 */
	public static String formatDate(long millis, String format) {
		return new SimpleDateFormat(format).format(new Date(millis));
	}

	public static boolean isFastClick(int windowMill) {
		final long curTime = System.currentTimeMillis();
		// The first call is never fast. A click within windowMill ms of the last accepted one counts
		// as fast and does not move the timestamp, so rapid taps can't extend the window.
		final boolean fast = (AppUtils.lastClickTime >= 0L && curTime
				- AppUtils.lastClickTime <= windowMill);
		if (!fast) {
			AppUtils.lastClickTime = curTime;
		}
		return fast;
	}

}
