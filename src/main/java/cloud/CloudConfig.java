package cloud;

import org.json.JSONObject;

/**
 * The configuration that the cloud sends, kept for the whole process.
 */
public class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();
    private volatile JSONObject config = new JSONObject();

    public static CloudConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The object under the key, or the fallback when there is none.
     */
    public JSONObject getJsonObject(String key, JSONObject fallback) {
        JSONObject value = config.optJSONObject(key);
        return value != null ? value : fallback;
    }
}
