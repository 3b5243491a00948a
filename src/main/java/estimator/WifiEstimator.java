/*
 * Supplies the wifi rules for the cache. Limits come from the wifi settings in EstimatorConfig,
 * and a null reading maps to an empty key, signal -113 and timestamp 0. Its connected flag is set
 * through EstimatorManager.
 */
package estimator;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.wifi.AmapWifi;
import threading.MainHandler;

public final class WifiEstimator extends EstimatorCache<AmapWifi> {
    public boolean connected;

    public boolean getConnected() {
        return connected;
    }

    public WifiEstimator(String name, MainHandler handler) {
        super(name, handler);
    }

    @Override
    public int getMaxCount() {
        return EstimatorConfig.wifiMaxCount;
    }

    @Override
    public long getMaxAge() {
        return EstimatorConfig.wifiMaxAge;
    }

    @Override
    public String getKey(AmapWifi result) {
        return result == null ? "" : result.getKey();
    }

    @Override
    public int getSignal(AmapWifi result) {
        return result == null ? -113 : result.rssi;
    }

    @Override
    public long getTimestamp(AmapWifi result) {
        return result == null ? 0 : result.lastUpdateUtcMills;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void updateTimestamp(AmapWifi result, long currentTime, boolean change) {
        if (result == null) {
            return;
        }
        // A result that is itself connected always gets currentTime. Other results are moved back
        // by their age when freshness is on, or when wifi is connected and the signal is new or
        // has changed.
        if ((EstimatorConfig.freshEnabled || (getConnected() && change)) && !result.connected) {
            result.lastUpdateUtcMills = currentTime - (ServiceRegistry.getTracker().getElapsedTime() - result.timestamp);
        } else {
            result.lastUpdateUtcMills = currentTime;
        }
    }

    @Override
    public boolean isSignalChanged(AmapWifi result, int signal) {
        // With freshness on and wifi disconnected, every report from an unconnected result counts
        // as a change.
        if (EstimatorConfig.freshEnabled && !result.connected && !getConnected()) {
            return true;
        }
        return signal != getSignal(result);
    }
}
