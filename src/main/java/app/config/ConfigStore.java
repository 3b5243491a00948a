/*
 * Named configuration that is filled from a JSON object and serialised to bytes.
 */
package app.config;

import org.json.JSONObject;

public interface ConfigStore {
    void applyJson(JSONObject json);
    byte[] toBytes();
    String getName();
}
