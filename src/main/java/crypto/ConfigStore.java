/*
 * Two static strings shared by every caller; only current has a setter and only fallback has a
 * getter.
 */
package crypto;

public final class ConfigStore {
    public static String current;
    public static String fallback;

    public static String getFallback() {
        return fallback;
    }

    public static void setCurrent(String data) {
        current = data;
    }
}
