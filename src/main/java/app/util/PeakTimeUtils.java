/*
 * Stores, loads and checks time-of-day windows, kept as an encoded string in a preferences file
 * opened lazily through ServiceRegistry. Parsing decodes the string into {start, end} pairs.
 * isInPeakTime tests a timestamp's second of the day against those pairs. randomDelay picks a
 * delay of whole seconds. Every method except getPrefs is synchronized on the class.
 */
package app.util;

import app.core.ServiceRegistry;
import prefs.SharedPrefs;
import codec.ByteCodec;
import logging.Logger2;

import java.util.Random;

public class PeakTimeUtils {
    public static Random random = new Random();

    public static synchronized int randomDelay(int randomNum) {
        int delayRes = 0;

        if (randomNum > 0) {
            int delay = random.nextInt(randomNum);
            // Gives whole seconds in milliseconds, from 1000 up to 1000*randomNum. Example:
            // randomNum 3 gives 1000, 2000 or 3000; zero or less gives 0.
            delayRes = 1000 * (delay + 1);
        }

        return delayRes;
    }

    public static synchronized int getStoredInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static SharedPrefs prefs = null;

    /** 获取存储对象 */
    public static SharedPrefs getPrefs() {
        // Every caller in this class is synchronized, which keeps this lazy open to one thread at
        // a time.
        if (prefs == null) {
            prefs = ServiceRegistry.getEventSink().openPrefs("sp_picktimes_cloud");
        }
        return prefs;
    }

    public static synchronized int[][] parsePeakTimes(String key, String value) {
        return storeAndParsePeakTimes(key, value, true);
    }

    public static synchronized int[][] storeAndParsePeakTimes(String key, String value, boolean save) {
        if (save) {
            // The raw value is stored before parsing, so even an empty or undecodable string
            // replaces what was stored before.
            getPrefs().putString(key, value);
            getPrefs().commit();
        }

        if (LocationUtils.isEmpty(value)) {
            return null;
        }

        int[][] content = null;

        try {
            byte[] decodeValue = ByteCodec.decode(value, 2);
            // The decoded text holds ';'-separated "start,end" pairs. Example:
            // "3600,7200;43200,46800" gives {{3600,7200},{43200,46800}}.
            String[] tmp = new String(decodeValue).split(";");
            int tmpLength = tmp.length;
            content = new int[tmpLength][2];

            for (int i = 0; i < tmpLength; i++) {
                String[] tmpTime = tmp[i].split(",");

                // Entries with fewer than two fields stay {0, 0}.
                if (tmpTime.length > 1) {
                    content[i][0] = Integer.parseInt(tmpTime[0]);
                    content[i][1] = Integer.parseInt(tmpTime[1]);
                }
            }
        } catch (Exception e) {
            // A bad number leaves the array partly filled, and that array is returned. A decode
            // failure leaves content null.
            Logger2.logError("peaktimes", e);
        }

        return content;
    }

    public static synchronized int[][] loadPeakTimes(String key) {
        String cacheLast = getPrefs().getString(key, "");
        return storeAndParsePeakTimes(key, cacheLast, false);
    }

    public static synchronized boolean isInPeakTime(long currentTime, int[][] sumTimesCloud) {
        try {
            if (sumTimesCloud != null && sumTimesCloud.length != 0) {
                long unixTime = currentTime;
                // Turns milliseconds into epoch seconds and adds eight hours before taking the
                // remainder of the day. Example: currentTime 0 gives 28800.
                unixTime = unixTime / 1000 + 3600L * 8;

                //将当前时间转换为 从当天0点开始的秒数
                int secondWithinTheDay = (int) (unixTime % (3600L * 24));

                for (int[] time : sumTimesCloud) {
                    // Both bounds are inclusive, so 28800 matches the window {28800, 30000}.
                    if ((Integer.compare(secondWithinTheDay, time[0]) >= 0) &&
                            (Integer.compare(secondWithinTheDay, time[1]) <= 0)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError("peaktimes", e);
        }

        return false;
    }

    public static synchronized void putStoredInt(String key, int pickTime) {
        getPrefs().putInt(key, pickTime);
        getPrefs().commit();
    }
}
