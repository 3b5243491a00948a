/*
 * Adapts WifiProxy to the WifiProvider interface; status queries go straight to the proxy. Each
 * listener is wrapped in a WifiScanCallback task, and the provider registers itself with the proxy
 * only while at least one task exists. Scan results from the proxy are sent to all tasks as
 * message id 1.
 */
package wifi;

import base.BaseEphemerisManager;
import base.BaseMessageHandler;
import app.proxy.WifiProxy;
import app.core.ServiceRegistry;
import algo.AlgoContext;
import settings.ScanSettings;
import wifiapi.WifiListener;
import wifiapi.WifiProvider;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public class WifiScanProvider extends BaseEphemerisManager implements WifiListener, WifiProvider {
    /**
     * Tracker time of the last scan request passed to the proxy; starts at 0.
     */
    public long lastScanTime;

    @Override
    public boolean isEnabled() {
        return WifiProxy.getInstance().isEnabled();
    }

    @Override
    public boolean requestScan() {
        boolean request;
        // Scans are throttled to at most one per minimum interval
        if (ScanSettings.minScanInterval > 0 && ServiceRegistry.getTracker().now() - lastScanTime < ScanSettings.minScanInterval) {
            // With an interval of 10000 and a last scan at 50000, a call at 55000 gives 5000,
            // which is below 10000, so the proxy is not asked. An interval of zero or less turns
            // throttling off.
            request = false;
        } else {
            // Recorded before the proxy call, so a scan the proxy refuses still starts a new
            // interval.
            lastScanTime = ServiceRegistry.getTracker().now();
            request = WifiProxy.getInstance().requestScan();
        }
        return request;
    }

    @Override
    public BaseMessageHandler<WifiListener> createTask(Object listener, AlgoContext ctx) {
        return buildTask((WifiListener) listener, ctx);
    }

    @Override
    public void updateRegistration() {
        // If the proxy refuses registration, registered stays false and the next call tries again.
        if (getTaskCount() > 0 && !registered) {
            registered = WifiProxy.getInstance().register(this, ServiceRegistry.getTrace());
        } else if (getTaskCount() == 0 && registered) {
            registered = false;
            WifiProxy.getInstance().unregister(this);
        }
    }

    @Override
    public void onWifiResult(List<AmapWifi> result, boolean status) {
        // Status is encoded in what as 1 or 0, which WifiScanCallback reads back with what > 0.
        sendMessage(1, status ? 1: 0, 0, result);
    }

    @Override
    public boolean register(WifiListener provider, AlgoContext listener) {
        return addTask(provider, listener);
    }

    @Override
    public AmapWifi getLatestWifi() {
        return WifiProxy.getInstance().getLatestWifi();
    }

    @Override
    public boolean unregister(WifiListener listener) {
        return removeTask(listener);
    }

    public BaseMessageHandler<WifiListener> buildTask(WifiListener listener, AlgoContext ctx) {
        return new WifiScanCallback(listener, ctx);
    }

    @Override
    public boolean isActive() {
        return WifiProxy.getInstance().isActive();
    }

    @Override
    public int getState() {
        return WifiProxy.getInstance().getState();
    }

    @Override
    public List<AmapWifi> getWifiList() {
        return WifiProxy.getInstance().getWifiList();
    }
}
