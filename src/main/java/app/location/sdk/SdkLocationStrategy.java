/*
 * Supplies the scheduler's LocationStrategy with intervals, timeouts and feature switches. Setters
 * change a few values (navigation, indoor, cache, Wi-Fi and GPS scanning, fusion), and the getters
 * combine them; the rest are fixed constants. The constructor reads the update intervals from the
 * cloud "forceOnline" object and the cell refresh interval from the cloud "sdkLocationStrategy"
 * object. Wherever a key is absent, the field default is kept.
 */
package app.location.sdk;

import cloud.CloudConfig;
import device.SdkConfig;
import location.scheduler.LocationStrategy;
import logging.Logger2;
import org.json.JSONObject;

public class SdkLocationStrategy implements LocationStrategy {
    public boolean cacheEnabled = true;
    public int cellFreshInterval = 10000;
    public boolean fusionEnabled = true;
    public boolean gpsScanEnabled = false;
    public boolean indoor = false;
    public int naviInterval = 5000;
    public boolean navigating = false;
    public int noNaviInterval = 20000;
    public boolean sensorEnabled = false;
    public boolean wifiScanEnabled = true;
    public boolean wifiScanOnColdBoot = false;
    public boolean forceOnline;

    /**
     * The boolean parameter only sets the forceOnline field. The cloud object of the same name
     * only supplies the two update intervals.
     */
    public SdkLocationStrategy(boolean forceOnline) {
        JSONObject forceOnlineConfig = CloudConfig.getInstance().getJsonObject("forceOnline", new JSONObject());
        this.forceOnline = forceOnline;
        applyConfig(forceOnlineConfig);
        this.cellFreshInterval = CloudConfig.getInstance().getJsonObject("sdkLocationStrategy", new JSONObject()).optInt("cellFresh", this.cellFreshInterval);
    }

    /**
     * A missing key keeps the current interval. Example: a config with only onNavi leaves
     * noNaviInterval at 20000. Exceptions are swallowed, keeping whatever was already set.
     */
    public final void applyConfig(JSONObject cfg) {
        try {
            this.naviInterval = cfg.optInt("onNavi", this.naviInterval);
            this.noNaviInterval = cfg.optInt("noNavi", this.noNaviInterval);
        } catch (Exception e) {
        }
    }

    public void setNavigating(boolean status) {
        this.navigating = status;
    }

    public void setIndoor(boolean status) {
        this.indoor = status;
        Logger2.log("SdkLocationStrategy", "updateIndoorStatus:" + status);
    }

    @Override
    public int getCellFreshInterval() {
        return this.cellFreshInterval;
    }

    public void setCacheEnabled(boolean status) {
        this.cacheEnabled = status;
    }

    public void setWifiScanOnColdBoot(boolean status) {
        this.wifiScanOnColdBoot = status;
    }

    public void setGpsScanEnabled(boolean status) {
        this.gpsScanEnabled = status;
    }

    public void setWifiScanEnabled(boolean status) {
        this.wifiScanEnabled = status;
    }

    @Override
    public boolean isSensorEnabled() {
        return true;
    }

    @Override
    public long getFixTimeout() {
        return 3000;
    }

    @Override
    public long getMaxWaitTime() {
        return Long.MAX_VALUE;
    }

    @Override
    public long getInterval() {
        // Navigation or indoor mode uses naviInterval (default 5000) instead of noNaviInterval
        // (default 20000); cloud config can change either value.
        return (this.navigating || this.indoor) ? (long) this.naviInterval : (long) this.noNaviInterval;
    }

    @Override
    public long getWifiTimeout() {
        return 20000;
    }

    @Override
    public long getCellTimeout() {
        return 12000;
    }

    @Override
    public int getMaxBearing() {
        return 360;
    }

    @Override
    public int getMaxAge() {
        return 36000000;
    }

    @Override
    public double getStrategyRatio() {
        return this.navigating ? 1.0d : 0.618d;
    }

    @Override
    public boolean isWifiScanEnabled() {
        return this.wifiScanEnabled;
    }

    @Override
    public boolean isGpsScanEnabled() {
        return this.gpsScanEnabled;
    }

    @Override
    public boolean isNaviPlatform() {
        // Platform codes 2 and 7 both qualify; supportsNaviMode applies the same test.
        return SdkConfig.getPlatform() == 2 || SdkConfig.getPlatform() == 7;
    }

    @Override
    public boolean supportsNaviMode() {
        return SdkConfig.getPlatform() == 2 || SdkConfig.getPlatform() == 7;
    }

    @Override
    public void setFusionEnabled(boolean status) {
        this.fusionEnabled = status;
    }

    @Override
    public boolean isCacheAvailable() {
        // The cache is never offered while navigating, whatever setCacheEnabled chose.
        return this.cacheEnabled && !this.navigating;
    }

    @Override
    public boolean isCellEnabled() {
        return true;
    }

    @Override
    public int getSensorInterval() {
        return 1500;
    }

    @Override
    public boolean isNetworkEnabled() {
        return true;
    }

    @Override
    public boolean isWifiScanOnColdBoot() {
        return this.wifiScanOnColdBoot;
    }

    @Override
    public boolean isGnssEnabled() {
        return true;
    }

    @Override
    public boolean isForceOnlineFusion() {
        // All three conditions must hold: fusion enabled, not navigating, and forceOnline from the
        // constructor. For example, starting navigation turns this off without touching the other
        // two.
        return this.fusionEnabled && !this.navigating && this.forceOnline;
    }
}
