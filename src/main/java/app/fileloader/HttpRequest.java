/*
 * Mutable request description passed to the engine: URL, headers, optional body, redirect flag, 3
 * retries and a 10000 ms timeout by default. addHeader ignores empty keys and values, and
 * addDefaultHeaders adds two SDK-identifying headers encoded through ByteCodec.
 */
package app.fileloader;

import app.util.LocationUtils;
import codec.ByteCodec;
import device.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public byte[] body;
    public boolean followRedirects = true;
    public Map<String, String> headers = new HashMap<>();
    public int retryCount = 3;
    public int timeoutMillis = 10000;
    public String url;

    public static String getScreenSize() {
        return SdkConfig.getProductId() + "*" + SdkConfig.getChannelCode();
    }

    public static String getVersionTag() {
        return "lc_" + (int) SdkConfig.getPlatform();
    }

    public void addHeader(String key, String value) {
        // Empty values are not stored, which lets callers pass "" to leave a header out.
        if (!LocationUtils.isEmpty(key) && !LocationUtils.isEmpty(value)) {
            this.headers.put(key, value);
        }
    }

    public void addDefaultHeaders() {
        this.headers.put("aps_c_src", ByteCodec.encodeToString(getVersionTag().getBytes(), 2));
        this.headers.put("aps_c_key", ByteCodec.encodeToString(getScreenSize().getBytes(), 2));
    }
}
