/*
 * Static helpers around one preferences store, which holds limit strategies as JSON strings under
 * PREFIX_STRATEGY plus a host-and-path key, and URL helpers that build those keys. A malformed URL
 * logs the error and yields an empty string, which callers treat as no key.
 */
package app.gateway;

import app.core.ServiceRegistry;
import app.location2.LocationState;
import logging.Logger2;
import storage.SharedPrefs;

import java.net.URL;
import java.util.Set;

public class GatewayStore {
    public static final String PREFIX_STRATEGY = "GATEWAY_STRATEGY_";

    public static SharedPrefs prefs;

    public static Set<String> getAllKeys() {
        return getPrefs().getAll().keySet();
    }

    public static SharedPrefs getPrefs() {
        // The store is picked on the first call and cached in prefs, so a later change of
        // LocationState.isFixed() does not switch stores.
        if (prefs == null) {
            // 两种状态各用一个单独的sp
            prefs = ServiceRegistry.getEventSink().getPreferences(LocationState.isFixed() ? "sp_gateway_setting_main" : "sp_gateway_setting");
        }
        return prefs;
    }

    public static String getSetting(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static String getHost2(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            Logger2.error(e);
            return "";
        }
    }

    public static String getHostAndPath(String url) {
        try {
            URL obj = new URL(url);
            return obj.getHost() + obj.getPath();
        } catch (Exception e) {
            Logger2.error(e);
            return "";
        }
    }

    public static void removeSetting(String key) {
        getPrefs().remove(key);
    }

    public static void putSetting(String key, String value) {
        getPrefs().putString(key, value);
        getPrefs().commit();
    }
}
