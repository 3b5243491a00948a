/*
 * Reads and writes the Uri stored in the "output" intent extra, turning it into a path string for
 * callers.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

import app.util.UriUtils;

public class IntentOutputs {

    public static String getOutputPath(Intent intent) {
        String path = "";
        Uri uri = (Uri)intent.getParcelableExtra("output");
        if (uri != null) {
            // Content URIs are returned whole, other URIs yield only their path part, and a
            // missing extra yields an empty string.
            if (UriUtils.isContentUri(uri.toString())) {
                path = uri.toString();
            } else {
                path = uri.getPath();
            }
        }

        return path;
    }

    public static void putOutputUri(Intent intent, Uri uri) {
        intent.putExtra("output", uri);
    }
}
