/*
 * Holds a mutable static endpoint path built from a host and path segments, with no scheme.
 */
package settings;

public class OfflineDataConfig {

    public static String API_URL = "aloc-offline.amap.com" + "/" + "LoadOfflineData/" + "repeatData";
}
