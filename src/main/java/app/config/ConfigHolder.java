/*
 * Keeps process-wide configuration in static fields: a ConfigStore, a ConfigSource and a fallback
 * LocationOptions. The fallback is a DefaultConfig that holds no values of its own. Each of its
 * getters reads getActiveConfig() at call time, so after setConfig installs a source it reports
 * that source's values, and while config is null it returns built-in defaults. A reference taken
 * once from getFallback() therefore still follows later setConfig calls.
 */
package app.config;

import options.LocationOptions;

public class ConfigHolder {
    /**
     * Null until assigned; getStore has no default to fall back on.
     */
    public static ConfigStore store;
    public static ConfigSource config;
    /**
     * Created at class load; it is not bound to any one source, so replacing config needs no
     * change here.
     */
    public static LocationOptions fallback = new DefaultConfig();


    public static ConfigStore getStore() { return store; }
    public static void setConfig(ConfigSource config) { ConfigHolder.config = config; }
    public static void setStore(ConfigStore store) { ConfigHolder.store = store; }
    public static ConfigSource getConfig() {return config;}
    public static LocationOptions getFallback() { return fallback; }
    /**
     * Reads the same field as getConfig; DefaultConfig goes through this method.
     */
    public static ConfigSource getActiveConfig() { return config; }

    /**
     * Each getter returns the active source's value when one is set, else a fixed default; e.g.
     * with no source getMinSamples gives 6 and getMaxSamples gives 8.
     */
    public static class DefaultConfig implements LocationOptions {
        @Override
        public boolean isEnabled() {
            // With no source the options report enabled, while capture, logging and tracing report
            // false.
            if (null != getActiveConfig()) return getActiveConfig().isEnabled();
            return true;
        }

        @Override
        public long getWindowMillis() {
            if (null != getActiveConfig()) return getActiveConfig().getWindowMillis();
            return 0L;
        }

        @Override
        public boolean isCaptureEnabled() {
            if (null != getActiveConfig()) return getActiveConfig().isCaptureEnabled();
            return false;
        }

        @Override
        public int getMinSamples() {
            if (null != getActiveConfig()) return getActiveConfig().getMinSamples();
            return 6;
        }

        @Override
        public int getMaxSamples() {
            if (null != getActiveConfig()) return getActiveConfig().getMaxSamples();
            return 8;
        }

        @Override
        public int getMinCount() {
            if (null != getActiveConfig()) return getActiveConfig().getMinCount();
            return 10;
        }

        @Override
        public int getMinPoints() {
            if (null != getActiveConfig()) return getActiveConfig().getMinPoints();
            return 5;
        }

        @Override
        public int getMaxPoints() {
            if (null != getActiveConfig()) return getActiveConfig().getMaxPoints();
            return 100;
        }

        @Override
        public boolean isLogEnabled() {
            if (null != getActiveConfig()) return getActiveConfig().isLogEnabled();
            return false;
        }

        @Override
        public float getSampleLimit() {
            if (null != getActiveConfig()) return getActiveConfig().getSampleLimit();
            return 0.95f;
        }

        @Override
        public int getDistanceLimit() {
            if (null != getActiveConfig()) return getActiveConfig().getDistanceLimit();
            return 100;
        }

        @Override
        public float getIntervalSeconds() {
            if (null != getActiveConfig()) return getActiveConfig().getIntervalSeconds();
            return 1000.0f;
        }

        @Override
        public int getTimeoutSeconds() {
            if (null != getActiveConfig()) return getActiveConfig().getTimeoutSeconds();
            return 60;
        }

        @Override
        public int isVerbose() {
            if (null != getActiveConfig()) return getActiveConfig().isVerbose();
            return 16;
        }

        @Override
        public boolean isTracing() {
            if (null != getActiveConfig()) return getActiveConfig().isTracing();
            return false;
        }
    }
}
