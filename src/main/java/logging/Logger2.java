package logging;

import android.util.Log;

/**
 * Log facade of the location modules: every call goes to the Android log under its tag.
 */
public final class Logger2 {
    private static final String TAG = "Location";

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logError(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarning(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
