/*
 * Static wrappers that write messages to android.util.Log under one fixed tag, one method per
 * priority.
 */
package unnamed;

import android.util.Log;

/**
 * The plug-in's log, under one tag.
 */
public final class Logger {
    private static final String TAG = "RedPacketAssist";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void error(Throwable e) {
        // String.valueOf turns a null message into the text "null". The throwable is passed along
        // so its stack trace is logged too.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
