/*
 * Callback for a tagged result, given as JSON or as raw bytes.
 */
package app.listener;

import org.json.JSONObject;

public interface ResultListener {
    void onJsonResult(String tag, long timestamp, long network, JSONObject result);
    void onBytesResult(String tag, long timestamp, long network, byte[] result);
}
