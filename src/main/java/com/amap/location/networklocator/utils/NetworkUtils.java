/*
 * Bridges the locator to the global ConfigHolder. It reads the store name as a session ID, pushes
 * JSON into the store and exports store bytes. It reads a protocol version from the config source
 * and adapts a RequestConfig into a StandardLocationFilter. Each store or source lookup is
 * repeated on every call and tolerates a null store or source.
 */
package com.amap.location.networklocator.utils;

import app.config.ConfigHolder;
import app.config.ConfigSource;
import app.config.ConfigStore;
import semantics.StandardLocationFilter;
import scheduler.LocatorSettings;
import location.scheduler.RequestConfig;

import org.json.JSONObject;

public class NetworkUtils {

    public static String getSessionId() {
        ConfigStore cfg = ConfigHolder.getStore();
        // Returns null when no store is registered.
        return cfg != null ? cfg.getName() : null;
    }

    /**
     * The returned filter keeps a reference to config, so later changes to its fields show
     * through. The session ID and test mode are looked up again on each call rather than captured.
     */
    public static StandardLocationFilter wrapConfig(final RequestConfig config) {
        return new StandardLocationFilter() {
            @Override
            public String getProductName() {
                return config.productName;
            }

            @Override
            public String getProductVersion() {
                return config.productVersion;
            }

            @Override
            public String getChannel() {
                return config.channel;
            }

            @Override
            public String getDeviceId() {
                return config.deviceId;
            }

            @Override
            public String getSessionId() {
                return NetworkUtils.getSessionId();
            }

            @Override
            public String getPackageName() {
                return config.packageName;
            }

            @Override
            public String getUserId() {
                return config.userId;
            }

            @Override
            public boolean isDebug() {
                return config.debug;
            }

            @Override
            public boolean isTestMode() {
                return LocatorSettings.testMode;
            }

            @Override
            public boolean isUploadEnabled() {
                return config.uploadEnabled;
            }
        };
    }

    public static void uploadJson(JSONObject jObject) {
        ConfigStore cfg = ConfigHolder.getStore();
        if (cfg != null) {
            // When no store is registered, the JSON is silently dropped.
            cfg.applyJson(jObject);
        }
    }

    public static byte[] getEncryptedData(boolean flag) {
        byte[] data = null;
        // A true flag always gives null; false gives the store's bytes, or null without a store.
        if (!flag) {
            ConfigStore cfg = ConfigHolder.getStore();
            if (cfg != null) {
                data = cfg.toBytes();
            }
        }
        return data;
    }

    public static int getProtocolVersion() {
        ConfigSource cfg = ConfigHolder.getConfig();
        // Falls back to 3 when no config source is registered.
        return cfg != null ? cfg.getRatioThreshold() : 3;
    }
}
