/*
 * Logging helper that writes to Android's Log only when enabled is true and level is at or below
 * the message priority. Each message is tagged with the caller's class, method, file and line.
 */
package qrcode;

import android.util.Log;

public class ZxingLogger {

    public static boolean enabled = true;
    /**
     * Compared against Log priority constants; 1 is below all of them, so every message passes.
     */
    public static int level = 1;

    public static void debug(String msg) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(callerTag(), String.valueOf(msg));
        }
    }

    public static void logError(Throwable t) {
        if (enabled && level <= Log.ERROR) {
            Log.e(callerTag(), stackTraceOf(t));
        }
    }

    public static String formatTag(StackTraceElement e) {
        String className = e.getClassName();
        String fullName = className.substring(className.lastIndexOf(".") + 1);
        // Produces tags of the form ZXingLite|ClassName.method(File.java:N), using the simple
        // class name.
        return "ZXingLite|"
                + String.format("%s.%s(%s:%d)", fullName, e.getMethodName(), e.getFileName(), e
                .getLineNumber());
    }

    public static String callerTag() {
        // Index 5 skips the stack-walking frames and the logging helpers, so the tag names the
        // code that called debug, warn or logError.
        return formatTag(callerElement(5));
    }

    public static StackTraceElement callerElement(int depth) {
        return Thread.currentThread().getStackTrace()[depth];
    }

    public static String stackTraceOf(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }

    public static void warn(String msg) {
        if (enabled && level <= Log.WARN) {
            Log.w(callerTag(), String.valueOf(msg));
        }
    }

    public static void warnException(Throwable e) {
        if (enabled && level <= Log.WARN) {
            Log.w(callerTag(), stackTraceOf(e));
        }
    }
}
