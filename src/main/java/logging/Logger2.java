/*
 * Sends the location modules' errors and warnings to the Android log. The one-argument error
 * methods all call error, which logs under one fixed tag; the overloads that take a tag use the
 * caller's tag.
 */
package logging;

import android.util.Log;

/**
 * Log facade of the location modules: every call goes to the Android log.
 */
public final class Logger2 {
    private static final String TAG = "Location";

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarning(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    /**
     * Returns the stack trace as text through the platform's formatter and logs nothing.
     */
    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
