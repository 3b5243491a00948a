/*
 * Holds one server-sent throttling rule for a host-and-path key: allowed daily time windows
 * (LIMIT-T), a lifetime in hours (LIMIT-E) and a minimum gap between passes (LIMIT-I). The raw
 * strings are kept as received, turned into buckets and milliseconds by parseConfig, and saved to
 * GatewayStore as JSON so load can rebuild them. LocalGateway checks getRemainingMillis, then
 * getBucketWaitMillis, then getIntervalWaitMillis, and records a pass with setLastPassTime.
 * lastPassTime lives only in memory: save and load leave it out, and reset does not clear it.
 */
package app.gateway;

import app.core.ServiceRegistry;
import app.util.LocationUtils;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class LimitStrategy {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US); // 日志专用，不影响其它功能
    public String urlKey;
    public String timeRanges;
    public String expireHours;
    public String intervalConfig;

    public long updateTime;
    public long expirationTime;
    public int limitInterval;
    public long lastPassTime = 0;

    /**
     * Each entry is a closed [start, end] range in seconds of the day; the copy-on-write list lets
     * checks iterate while parseConfig rebuilds it.
     */
    public final List<int[]> validTimeBuckets = new CopyOnWriteArrayList<>();

    public LimitStrategy(String urlKey) {
        this.urlKey = urlKey;
        reset();
    }

    public void reset() {
        timeRanges = "";
        expireHours = "";
        intervalConfig = "";
        updateTime = 0;
        expirationTime = 0;
        limitInterval = 0;
        validTimeBuckets.clear();
    }

    /**
     * Besides clearing the fields, removes the saved entry so loadStrategies will not bring this
     * rule back.
     */
    public void destroy() {
        Logger2.info("LimitStrategy", urlKey + " strategy destory");
        reset();
        GatewayStore.removeSetting(GatewayStore.PREFIX_STRATEGY + urlKey);
    }

    public final String formatSeconds(int totalSeconds) {
        return (totalSeconds / 3600) + ":" + ((totalSeconds % 3600) / 60) + ":" + (totalSeconds % 60);
    }

    public String formatDate(long millis) {
        return dateFormat.format(millis);
    }

    // 获取策略剩余的毫秒数
    public long getRemainingMillis() {
        long currentTime = ServiceRegistry.getTracker().currentTimeMillis();
        // With expirationTime 0, as after reset or without a valid LIMIT-E, this returns 0 and the
        // strategy counts as expired.
        return Math.max(expirationTime - currentTime, 0);
    }

    // 时间间隔限制
    public long getIntervalWaitMillis(long currentTime) {
        // Example: an interval of 5000 ms with the last pass 2000 ms ago gives a wait of 3000 ms;
        // a limitInterval of 0 never makes a request wait.
        long waitTime = limitInterval - (currentTime - lastPassTime);
        if (limitInterval <= 0 || waitTime <= 0) {
            return 0; // 上次放行距离现在超过间隔时间了，可以不等待立即放行
        }
        return waitTime;
    }

    // 时间段限制
    public long getBucketWaitMillis(long currentTime) {
        if (validTimeBuckets.isEmpty()) {
            return 0; // 没有配置时间段，可以不等待立即放行
        }
        // Seconds since midnight at UTC+8: epoch seconds shifted by eight hours, modulo one day.
        int currentSecond = (int) (((currentTime / 1000) + (8 * 3600)) % 86400);
        // Example: at second 36000 with buckets [3600, 5400] and [50400, 54000], the first gives
        // 3600 - 36000 + 86400 = 54000 and the second 14400, so the wait is 14,400,000 ms.
        int minDiff = 86400;
        for (int[] bucket : validTimeBuckets) {
            if (bucket == null || bucket.length != 2) {
                continue;
            }
            if (bucket[0] <= currentSecond && currentSecond <= bucket[1]) {
                return 0; // 在可用时间区间内，立即放行
            }
            // Buckets starting later today count from today; buckets that already ended today
            // count from their start tomorrow.
            int diff = bucket[0] - currentSecond;
            if (diff <= 0) {
                diff += 86400;
            }
            if (diff < minDiff) {
                minDiff = diff;
            }
        }
        // The wait runs to the nearest bucket start, today or tomorrow.
        return minDiff * 1000; // 返回距下一组可用时间区间起始点的等待时间
    }

    /**
     * Rebuilds the derived fields from the three raw strings; each part falls back to its empty
     * value (no buckets, expiry 0, interval 0) when blank, out of range or unparsable, and a
     * failure in one part does not stop the others.
     */
    public final void parseConfig() {
        validTimeBuckets.clear();
        if (!LocationUtils.isEmpty(timeRanges)) {
            try {
                // Groups are joined by "_" and each is "start-length" in seconds; the end is start
                // plus length, so "3600-1800" becomes [3600, 5400]. A group ending past 86400 is
                // dropped, while a group that fails to parse ends the loop and keeps the buckets
                // added before it.
                String[] groups = timeRanges.split("_");
                for (String group : groups) {
                    // 列表为前闭后闭区间
                    String[] times = group.split("-");
                    int min = Integer.parseInt(times[0]);
                    int max = Integer.parseInt(times[1]) + min;
                    if (min >= 0 && max >= min && max <= 24 * 3600) {
                        validTimeBuckets.add(new int[]{min, max});
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        expirationTime = 0;
        if (!LocationUtils.isEmpty(expireHours)) {
            try {
                long expire = Long.parseLong(expireHours);
                // The lifetime must be 1 to 720 hours and counts from updateTime, not from now:
                // "2" gives updateTime + 7,200,000 ms.
                if (expire > 0 && expire <= 30 * 24) {
                    expirationTime = updateTime + expire * 3600 * 1000; // 毫秒
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        limitInterval = 0;
        if (!LocationUtils.isEmpty(intervalConfig)) {
            try {
                int interval = Integer.parseInt(intervalConfig);
                // The interval is given in seconds, up to one day, and stored in milliseconds: "5"
                // becomes 5000.
                if (interval > 0 && interval <= 24 * 3600) {
                    limitInterval = interval * 1000; // 毫秒
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    public void setLastPassTime(long passTime) {
        this.lastPassTime = passTime;
    }

    public void load() {
        // Resetting first means a missing or unreadable entry leaves expiry 0, so loadStrategies
        // destroys it.
        reset();
        String config = GatewayStore.getSetting(GatewayStore.PREFIX_STRATEGY + urlKey, "");
        if (!LocationUtils.isEmpty(config)) {
            try {
                JSONObject obj = new JSONObject(config);
                timeRanges = obj.optString("LIMIT-T", "");
                expireHours = obj.optString("LIMIT-E", "");
                intervalConfig = obj.optString("LIMIT-I", "");
                // Restoring the saved time keeps the expiry anchored to when the rule was
                // received.
                updateTime = obj.optLong("UPDATE-TIME", 0);
                parseConfig();
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    public void update(String times, String expires, String interval) {
        this.timeRanges = times;
        this.expireHours = expires;
        this.intervalConfig = interval;
        // The lifetime starts now; save persists the raw strings, not the parsed values.
        this.updateTime = ServiceRegistry.getTracker().currentTimeMillis();
        parseConfig();
        save();
        if (ServiceRegistry.debugEnabled) {
            Logger2.debug("LimitStrategy", urlKey + " update:\n" + toString());
        }
    }

    public void save() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("LIMIT-T", timeRanges);
            obj.put("LIMIT-E", expireHours);
            obj.put("LIMIT-I", intervalConfig);
            obj.put("UPDATE-TIME", updateTime);
            GatewayStore.putSetting(GatewayStore.PREFIX_STRATEGY + urlKey, obj.toString());
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        info.append("mUrlKey:").append(urlKey).append("\n");
        info.append("valid:").append(getRemainingMillis() > 0).append("\n");
        info.append("mUpdateTimeMillis:").append(formatDate(updateTime)).append("\n");
        info.append("mExpirationTimeMillis:").append(formatDate(expirationTime)).append("\n");
        info.append("mLimitIntervalMillis:").append(limitInterval).append("\n");
        info.append("mLastPassTime:").append(lastPassTime).append("\n");
        info.append("mValidTimeBuckets:");
        for (int[] pair : validTimeBuckets) {
            info.append("[").append(formatSeconds(pair[0])).append(",").append(formatSeconds(pair[1])).append("] ");
        }
        info.append("\n");
        return info.toString();
    }
}
