/*
 * One guard check snapshot holding its time, location type, error code, satellite status, and auth
 * and device codes. toJson writes it out as JSON and toSummary as a dash-joined string.
 */
package location.guard;

import org.json.JSONObject;

import logging.Logger2;

public class GuardResult {

    public long timeMs;

    public int type;

    // 错误返回值都为负数，正常返回 0 或者正数
    public int gnssError;

    /**
     * LocationGuard stores its satellite status level (0 to 6) here, not a satellite count.
     */
    public int satelliteCount;

    // 鉴权状态码
    public int authCode;

    // 设备状态码
    public int devCode;

    public GuardResult(long timeMs, int type, int gnssError, int satelliteCount, int authCode, int devCode) {
        this.timeMs = timeMs;
        this.type = type;
        this.gnssError = gnssError;
        this.satelliteCount = satelliteCount;
        this.authCode = authCode;
        this.devCode = devCode;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("time", timeMs);
            result.put("type", type);
            result.put("gnssError", gnssError);
            result.put("satellite", satelliteCount);
            result.put("auth", authCode);
            result.put("dev", devCode);
        } catch (Exception e) {
            // On any exception the error is logged and the keys put so far are returned.
            Logger2.error(e);
        }
        return result;
    }

    public String toSummary() {
        // Example: type 201, error 1, status 5, auth 58, dev 303 gives "201-1-5-58-303".
        return (type + "-" + gnssError + "-" + satelliteCount + "-" + authCode + "-" + devCode);
    }
}
