/*
 * Builds the device and option parameters of a location request as a JSONObject. buildParams first
 * copies identifiers into SdkConfig through ensureDeviceIds. fillParams then adds each missing
 * field, and it can also top up an object the caller has partly filled.
 */
package app.geo;

import app.location.sdk.NetworkParams;
import app.util.LocationUtils;
import device.SdkConfig;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LocationParams {
    /**
     * Fills the serial from NetworkParams when it is empty. When the API key is empty it sets the
     * advertising id instead, leaving the API key itself unchanged.
     */
    public static void ensureDeviceIds() {
        if (LocationUtils.isEmpty(SdkConfig.getSerial())) {
            SdkConfig.setSerial(NetworkParams.getAdiu());
        }
        if (LocationUtils.isEmpty(SdkConfig.getApiKey())) {
            SdkConfig.setAdvertisingId(NetworkParams.getTaobaoId());
        }
    }

    public static void fillParams(JSONObject jSONObject) {
        // One try covers every put, so the first exception ends filling silently and leaves all
        // later keys absent. URLEncoder.encode throwing on a null value is one such case.
        try {
            // These string keys are written only when missing or empty per LocationUtils.isEmpty,
            // so a caller's non-empty value wins.
            if (LocationUtils.isEmpty(jSONObject.optString("adiu", ""))) {
                jSONObject.put("adiu", SdkConfig.getSerial());
            }
            if (LocationUtils.isEmpty(jSONObject.optString("diu", ""))) {
                jSONObject.put("diu", SdkConfig.getOaid());
            }
            if (LocationUtils.isEmpty(jSONObject.optString("tid", ""))) {
                jSONObject.put("tid", SdkConfig.getApiKey());
            }
            if (LocationUtils.isEmpty(jSONObject.optString("channel", ""))) {
                jSONObject.put("channel", NetworkParams.getAosChannel());
            }
            // From dip through diu3 the values are URL-encoded as UTF-8, while the fields above
            // and cifa are stored as returned.
            if (LocationUtils.isEmpty(jSONObject.optString("dip", ""))) {
                jSONObject.put("dip", URLEncoder.encode(NetworkParams.getDip(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("div", ""))) {
                jSONObject.put("div", URLEncoder.encode(NetworkParams.getDiv(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("dibv", ""))) {
                jSONObject.put("dibv", URLEncoder.encode(NetworkParams.getDibv(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("dic", ""))) {
                jSONObject.put("dic", URLEncoder.encode(NetworkParams.getDic(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("diu2", ""))) {
                jSONObject.put("diu2", URLEncoder.encode(NetworkParams.getMac(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("diu3", ""))) {
                jSONObject.put("diu3", URLEncoder.encode(NetworkParams.getIsn(), "UTF-8"));
            }
            if (LocationUtils.isEmpty(jSONObject.optString("cifa", ""))) {
                jSONObject.put("cifa", NetworkParams.getCifa());
            }
            // These keys are checked with has(), so an existing value is kept even when empty, and
            // "Unknown" only fills absent keys.
            if (!jSONObject.has("die")) {
                jSONObject.put("die", "Unknown");
            }
            if (!jSONObject.has("did")) {
                jSONObject.put("did", "Unknown");
            }
            if (!jSONObject.has("from")) {
                jSONObject.put("from", "Unknown");
            }
            // netloc, gpsstatus and nbssid are always overwritten with "0", whatever the caller
            // set.
            jSONObject.put("netloc", "0");
            jSONObject.put("gpsstatus", "0");
            jSONObject.put("nbssid", "0");
            if (!jSONObject.has("reversegeo")) {
                jSONObject.put("reversegeo", "0");
            }
            if (!jSONObject.has("wait1stwifi")) {
                jSONObject.put("wait1stwifi", "0");
            }
            if (!jSONObject.has("autoup")) {
                jSONObject.put("autoup", "1");
            }
            if (!jSONObject.has("fetchoffdatamobile")) {
                jSONObject.put("fetchoffdatamobile", "1");
            }
            if (!jSONObject.has("enableofflineloc")) {
                jSONObject.put("enableofflineloc", "1");
            }
            // Always forced to the integer 1, unlike the string flags around them.
            jSONObject.put("upcolmobile", 1);
            jSONObject.put("enablegetreq", 1);
            if (!jSONObject.has("loc_scene")) {
                jSONObject.put("loc_scene", "0");
            }
        } catch (Exception unused) {
        }
    }

    public static JSONObject buildParams() {
        // This must run first so the serial that fillParams copies into adiu is already set.
        ensureDeviceIds();
        JSONObject jSONObject = new JSONObject();
        fillParams(jSONObject);
        return jSONObject;
    }
}
