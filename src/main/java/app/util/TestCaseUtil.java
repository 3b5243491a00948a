/*
 * Appends time-stamped lines to a test log file, but only when isEnabled returns true, which it
 * never does; writeLog therefore returns at once.
 */
package app.util;

import logging.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestCaseUtil {

    public static File logFile;
    public static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    /** 测试日志当前始终关闭 */
    public synchronized static boolean isEnabled() {
        return false;
    }

    public static void writeLog(String log) {
        if (!isEnabled()) {
            return;
        }

        // Each line gets the local time in fileNameFormat's pattern as a prefix and is appended
        // through FileUtils2.writeString.
        boolean rs = FileUtils2.writeString("[" + fileNameFormat.format(new Date()) + "]" + log + "\n", logFile, true);

        if (!rs) {
            Logger2.logDebug("TestCaseUtil", "writeLog success:" + rs);
        }
    }
}
