/*
 * Turns a caller's JSON request into the objects the location scheduler consumes. createConfig
 * fills a provider configuration from device values in SdkConfig. applyOptions copies a few
 * switches onto request options, the given SdkLocationStrategy and global overseas state.
 * createRequestInfo collects identity and scene strings into a map and returns a RequestParams
 * view over it, taking a missing session and the spm from NetworkParams and merging keys nested
 * under "aosextra". Several steps write shared static state in OverseasState and SceneConfig as a
 * side effect.
 */
package app.location.sdk;

import app.semantics.RequestParams;
import device.DeviceCodec;
import device.SdkConfig;
import location.scheduler.RequestConfig;
import logging.Logger2;
import provider.ProviderConfig;
import region.OverseasState;
import scene.SceneConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestParamFactory {

    public static ProviderConfig createConfig() {
        ProviderConfig config = new ProviderConfig();
        config.serial = SdkConfig.getSerial();
        config.oaid = SdkConfig.getOaid();
        config.deviceToken = SdkConfig.getDeviceToken();
        config.apiKey = SdkConfig.getApiKey();
        config.platform = SdkConfig.getPlatform();
        config.productId = SdkConfig.getProductId();
        config.deviceId = SdkConfig.getDeviceId();
        config.providers = new String[]{"com.amap.location.offline.flp.LocationProvider", "com.amap.location.offline.nlp.LocationProvider"};
        config.enabled = true;
        // An empty anonymous subclass; the callback overrides nothing.
        config.callback = new ProviderConfig.Callback() {
        };
        return config;
    }

    public static RequestConfig.Info createLocationParams(JSONObject params) {
        RequestConfig.Info info = new RequestConfig.Info();
        info.params = createRequestInfo(params);
        return info;
    }

    /**
     * Each option is applied only when its key is present, so absent keys leave earlier settings
     * alone. "multi" and "reversegeo" become true only for the exact string "1". If a strategy key
     * holds a non-boolean value, getBoolean throws; the exception is logged and the remaining
     * options are skipped.
     */
    public static void applyOptions(JSONObject params, RequestConfig.Options options, SdkLocationStrategy sdkLocationStrategy) {
        try {
            if (hasKey(params, "multi")) {
                options.multi = "1".equals(params.getString("multi"));
            }
            if (hasKey(params, "reversegeo")) {
                options.reverseGeo = "1".equals(params.getString("reversegeo"));
            }
            // Only ever sets the global overseas flag. Any value other than 1 leaves an earlier
            // true in place.
            if (hasKey(params, "isoverseas") && params.optInt("isoverseas", 0) == 1) {
                OverseasState.overseas = true;
            }
            if (hasKey(params, "cacheEnable")) {
                sdkLocationStrategy.setCacheEnabled(params.getBoolean("cacheEnable"));
            }
            if (hasKey(params, "wifiScanEnabledOnColdBootFirstRequest")) {
                sdkLocationStrategy.setWifiScanOnColdBoot(params.getBoolean("wifiScanEnabledOnColdBootFirstRequest"));
            }
            if (hasKey(params, "wifiScanEnable")) {
                sdkLocationStrategy.setWifiScanEnabled(params.getBoolean("wifiScanEnable"));
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * A null object counts as having no keys, so callers can pass null JSON.
     */
    public static boolean hasKey(JSONObject params, String key) {
        return params != null && params.has(key);
    }

    /**
     * Builds the map step by step. Session comes from params or NetworkParams, spm always from
     * NetworkParams, stepid defaults to "Unknown" and tid to empty. The caller's JSON is modified
     * in place when it has "aosextra". If any step throws, the error is logged and the returned
     * view serves whatever was stored so far, with null for keys never put. A null params
     * therefore yields null from every value getter.
     */
    public static RequestParams createRequestInfo(JSONObject params) {
        Map<String, String> values = new HashMap(100);
        final Map<String, String> extras = new HashMap(100);
        try {
            String session;
            String tid;
            String appkey;
            String[] diSuffixes = new String[]{"p", "v", "e", "d", "c", "u", "u2", "u3"};
            String[] externalOpts = new String[]{"channel", "cifa", "from"};
            if (hasKey(params, "session")) {
                session = params.getString("session");
            } else {
                session = NetworkParams.getSession();
            }
            String spm = NetworkParams.getSpm();
            String stepId = hasKey(params, "stepid") ? params.getString("stepid") : "Unknown";
            if (hasKey(params, "tid")) {
                tid = params.getString("tid");
            } else {
                tid = "";
            }
            if (hasKey(params, "aosextra")) {
                JSONObject aosExtra = params.getJSONObject("aosextra");
                // Move the "di*" and external options from aosextra to the top level.
                for (int i = 0; i < 8; i++) {
                    String key = "di" + diSuffixes[i];
                    if (hasKey(aosExtra, key)) {
                        // put replaces any top-level value of the same key, so the aosextra value
                        // wins. Removing it afterwards keeps it out of extras below.
                        params.put(key, aosExtra.get(key));
                        aosExtra.remove(key);
                    }
                }
                for (int i2 = 0; i2 < 3; i2++) {
                    String externalOpt = externalOpts[i2];
                    if (hasKey(aosExtra, externalOpt)) {
                        params.put(externalOpt, aosExtra.get(externalOpt));
                        aosExtra.remove(externalOpt);
                    }
                }
                // Every key still left in aosextra becomes an extra, including tid and appkey,
                // which are also read separately below.
                Iterator<String> iterator = aosExtra.keys();
                while (iterator != null && iterator.hasNext()) {
                    String key2 = (String) iterator.next();
                    extras.put(key2, aosExtra.getString(key2));
                }
                // A tid inside aosextra overrides the top-level tid.
                if (aosExtra.has("tid")) {
                    tid = aosExtra.optString("tid");
                }
                appkey = aosExtra.optString("appkey");
            } else {
                appkey = "";
            }
            // optString gives an empty string for absent keys, so these values are empty rather
            // than null.
            String dip = params.optString("dip");
            String div = params.optString("div");
            String die = params.optString("die");
            String did = params.optString("did");
            String dic = params.optString("dic");
            String diu = params.optString("diu");
            String diu2 = params.optString("diu2");
            String diu3 = params.optString("diu3");
            String channel = params.optString("channel");
            String cifa = params.optString("cifa");
            String from = params.optString("from");
            String dibv = params.has("dibv") ? params.optString("dibv") : "";
            // Scene type and drive mode go to global SceneConfig. The map's loc_scene reads that
            // global, so a request without loc_scene carries the value left by an earlier request.
            // drive_mode is not added to the map.
            if (params.has("loc_scene")) {
                SceneConfig.sceneType = params.optString("loc_scene", "0");
            }
            if (params.has("drive_mode")) {
                SceneConfig.driveMode = params.optString("drive_mode", "-1");
            }
            values.put("session", session);
            values.put("spm", spm);
            values.put("dip", dip);
            values.put("div", div);
            values.put("dibv", dibv);
            values.put("die", die);
            values.put("did", did);
            values.put("dic", dic);
            values.put("diu", diu);
            values.put("diu2", diu2);
            values.put("diu3", diu3);
            values.put("channel", channel);
            values.put("cifa", cifa);
            values.put("from", from);
            values.put("tid", tid);
            values.put("stepid", stepId);
            values.put("appkey", appkey);
            values.put("loc_scene", SceneConfig.sceneType);
            values.put("adiu", params.optString("adiu"));
            values.put("autodiv", params.optString("autodiv"));
        } catch (Exception e) {
            Logger2.error(e);
        }
        final Map<String, String> map = values;
        // Each getter reads the captured map when called. The extras map is returned as the same
        // object, not a copy.
        return new RequestParams() {
            @Override
            public String getSession() {
                return (String) map.get("session");
            }

            @Override
            public String getSpm() {
                return (String) map.get("spm");
            }

            @Override
            public String getDip() {
                return (String) map.get("dip");
            }

            @Override
            public String getDiv() {
                return (String) map.get("div");
            }

            @Override
            public String getDibv() {
                return (String) map.get("dibv");
            }

            @Override
            public String getDie() {
                return (String) map.get("die");
            }

            @Override
            public String getDid() {
                return (String) map.get("did");
            }

            @Override
            public String getDic() {
                return (String) map.get("dic");
            }

            @Override
            public String getDiu() {
                return (String) map.get("diu");
            }

            @Override
            public String getDiu2() {
                return (String) map.get("diu2");
            }

            @Override
            public String getDiu3() {
                return (String) map.get("diu3");
            }

            @Override
            public String getChannel() {
                return (String) map.get("channel");
            }

            @Override
            public String getCifa() {
                return (String) map.get("cifa");
            }

            @Override
            public String getFrom() {
                return (String) map.get("from");
            }

            @Override
            public String getTid() {
                return (String) map.get("tid");
            }

            @Override
            public String getStepId() {
                return (String) map.get("stepid");
            }

            @Override
            public String getAppKey() {
                return (String) map.get("appkey");
            }

            @Override
            public String getLocScene() {
                return (String) map.get("loc_scene");
            }

            @Override
            public Map<String, String> getExtras() {
                return extras;
            }

            @Override
            public String getAdiu() {
                return (String) map.get("adiu");
            }

            @Override
            public String getAutodiv() {
                return (String) map.get("autodiv");
            }

            // Both encode overloads delegate to DeviceCodec, one for strings and one for byte
            // arrays.
            @Override
            public String encodeString(String input) {
                return DeviceCodec.encode(input);
            }

            @Override
            public byte[] encodeBytes(byte[] input) {
                return DeviceCodec.encode(input);
            }
        };
    }
}
