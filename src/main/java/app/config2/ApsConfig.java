/*
 * Holds process-wide mutable static settings for a cloud location service. They cover an on/off
 * flag, client identity strings that stay null until assigned, several endpoint strings, mode and
 * signal-type names, and a retry limit.
 */
package app.config2;

/**
 * Aps云服务相关配置
 */
public class ApsConfig {
    /**
     * Off until something sets it.
     */
    public static boolean enabled = false;
    public static String apiKey;
    public static String sdkVersion;
    public static String channel;
    public static String packageName;
    public static String appVersion;
    public static String deviceId;
    public static String userAgent;
    /**
     * Some endpoints are stored without a scheme and others include one, so any code that uses
     * them must handle both forms.
     */
    public static String dualstackLocateUrl = "dualstack-m5.amap.com/ws/transfer/auth/aps/locate";
    public static String m5LocateUrl = "m5.amap.com/ws/transfer/auth/aps/locate";
    public static String testLocateUrl = "http://maps.testing.amap.com/ws/transfer/auth/aps/locate";
    public static String apsUrl = "aps.amap.com/APS/r?&q=0&ver=";
    public static String testApsUrl = "http://aps.testing.amap.com/APS/r?&q=0&ver=";
    public static String overseaApsUrl = "http://aps.oversea.amap.com/APS/r?&q=0&ver=";
    public static String locateMode = "mix";
    public static String signalType = "rssi";
    /**
     * Retry limit, 5 by default.
     */
    public static int maxRetries = 5;
}
