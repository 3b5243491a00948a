package app.util;

public class UriUtils {

    /**
     * Whether the string is a content:// URI.
     */
    public static boolean isContentUri(String uri) {
        return uri != null && uri.startsWith("content://");
    }
}
