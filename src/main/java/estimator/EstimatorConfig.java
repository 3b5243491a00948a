/*
 * Holds the age limits, count limits and freshness flag that the wifi and cell caches read on each
 * call. load overwrites them from JSON and keeps the current values for any keys that are absent.
 */
package estimator;

import org.json.JSONObject;

/**
 * 缓存周老化策略
 */
public class EstimatorConfig {

    public static int wifiMaxAge = 1 * 60 * 1000;
    public static int wifiMaxCount = 1000;
    public static int cellMaxAge = 10 * 60 * 1000;
    public static int cellMaxCount = 100;
    public static boolean freshEnabled = true;

    public static void load(JSONObject config) {
        if (config == null) {
            return;
        }
        try {
            wifiMaxAge = config.optInt("wlt", wifiMaxAge);
            wifiMaxCount = config.optInt("wls", wifiMaxCount);
            cellMaxAge = config.optInt("clt", cellMaxAge);
            cellMaxCount = config.optInt("cls", cellMaxCount);
            freshEnabled = config.optBoolean("fresh", freshEnabled);
        } catch (Throwable e) {
        }
    }
}
