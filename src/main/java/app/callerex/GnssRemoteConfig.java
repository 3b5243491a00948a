/*
 * Holds process-wide static settings read by the GNSS reporters, with built-in defaults that the
 * apply methods overwrite from remote JSON objects. Each apply method ignores a null object and
 * swallows exceptions, so a bad payload keeps whatever fields were already assigned. Most keys
 * fall back to the field's current value when absent. The switches filter, soft and drift fall
 * back to false and isCity to true, so a payload missing them resets them.
 */
package app.callerex;

import org.json.JSONObject;

public class GnssRemoteConfig {

    public static int logLevel;
    public static boolean threeDimAssist;
    public static String threeDimUrl = "https://gnss-service.example/gnss-3fence";
    public static String modeUrl = "https://gnss-service.example/gnss-3model";


    public static String apiVersion = "V1";
    public static String modelTag = null;

    public static boolean filterEnabled;
    public static boolean isCity = true; //城市
    /**
     * Minimum gap between accepted epochs in ms; the measurement reporter accepts calls 90% of it
     * apart, 900 ms by default.
     */
    public static long requestInterval = 1000;
    public static int stableCountLimit = 3;
    public static int staticCountLimit = 3;
    public static int errorLimit = 20;
    /**
     * report stops writing once its call counter reaches this value.
     */
    public static int logCountLimit = 1800;
    public static String fenceUrl = "https://gnss-service.example/gnss-fence";
    public static String modelV2Url = "https://gnss-service.example/gnss-model/v2/";
    public static String modelVersion = "v2";
    public static long retryInterval = 30 * 60 * 1000l;
    public static boolean softEnabled;
    public static int sLogLevel;
    public static float distanceLimit = 5000.0f;
    public static int slinkDistance = 200;
    public static int glitchLimit = 5;
    public static int algoType = 4;

    public static boolean driftEnabled;
    public static int driftLogLevel;

    public static int eventLimit = 10;
    public static int dmosLimit = 20;
    public static int ljsLimit = 40;
    public static int cjsLimit = 25;
    public static int dmsLimit = 160;
    public static int satLimit = 3;
    /**
     * 1 selects the learned classifier; the measurement reporter sets it to 2 when the model's
     * index does not fit.
     */
    public static int algoMode;

    /**
     * Only "spp" picks the two-pass path in the drift reporter; any other value takes the batch
     * path, and "tkf" also enables the extra rejection rule.
     */
    public static String speedAlgo = "tkf";//tkf、spp

    /**
     * One on/off flag per mode-1 feature stage; 1 enables a stage, and all start at 0.
     */
    public static int[] stageSwitches = new int[4];


    public static void applyFilterConfig(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            filterEnabled = data.optBoolean("filter", false);
            isCity = data.optBoolean("isCity", true);
            stableCountLimit = data.optInt("dc", stableCountLimit);
            retryInterval = data.optLong("ert", retryInterval);
            staticCountLimit = data.optInt("nc", staticCountLimit);
            requestInterval = data.optLong("reqt", requestInterval);
            logCountLimit = data.optInt("logc", logCountLimit);
            errorLimit = data.optInt("errorc", errorLimit);
            fenceUrl = data.optString("furl", fenceUrl);
            modelV2Url = data.optString("murl", modelV2Url);

            // modelVersion becomes the last path segment; split drops trailing empty strings, so
            // "models/v3/" yields "v3".
            String[] tmp = modelV2Url.split("/");
            if (tmp == null || tmp.length <= 0) {
                return;
            }

            modelVersion = tmp[tmp.length - 1];
        } catch (Exception ignored) {

        }
    }

    public static void applySoftConfig(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            softEnabled = data.optBoolean("soft", false);
            algoType = data.optInt("algotype", algoType);
            sLogLevel = data.optInt("slogl", sLogLevel);
            slinkDistance = data.optInt("slinkdis", slinkDistance);
        } catch (Exception ignored) {

        }
    }

    public static void applyDriftConfig(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            driftEnabled = data.optBoolean("drift", false);
            driftLogLevel = data.optInt("slogdl", driftLogLevel);

            eventLimit = data.optInt("es", eventLimit);
            dmosLimit = data.optInt("dmos", dmosLimit);
            ljsLimit = data.optInt("ljs", ljsLimit);
            cjsLimit = data.optInt("cjs", cjsLimit);
            dmsLimit = data.optInt("dms", dmsLimit);
            satLimit = data.optInt("sat", satLimit);
            glitchLimit = data.optInt("glt", glitchLimit);
            speedAlgo = data.optString("salgo", speedAlgo);
        } catch (Exception ignored) {

        }
    }

    public static void apply3dConfig(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            threeDimAssist = data.optBoolean("3dma", threeDimAssist);
            threeDimUrl = data.optString("3dmaurl", threeDimUrl);
            modeUrl = data.optString("modeurl", modeUrl);
            logLevel = data.optInt("logl", logLevel);
        } catch (Exception ignored) {

        }
    }
}
