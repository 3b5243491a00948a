/*
 * Routes every WifiProvider call, from state queries to scan listeners, to the Wi-Fi component in
 * ServiceRegistry. The component is looked up on the first call and cached through LazyProvider.
 */
package app.proxy;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import com.amap.location.support.bean.wifi.AmapWifi;
import wifi.WifiListener;
import wifi.WifiProvider;

import java.util.List;

/**
 * WiFi service proxy — wraps WifiProvider with lazy
 * initialisation from the service container.
 */
public class WifiProxy extends LazyProvider<WifiProvider> implements WifiProvider {

    /**
     * Created eagerly; the registry is first read by the first forwarded call.
     */
    public static final WifiProxy INSTANCE = new WifiProxy();

    public static WifiProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public WifiProvider createDelegate() {
        return resolveDelegate();
    }

    public WifiProvider resolveDelegate() {
        // A null from getWifi is not cached, so each call retries the lookup and then fails with
        // NullPointerException.
        return ServiceRegistry.getComponents().getWifi();
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public boolean isScanning() {
        return getDelegate().isScanning();
    }

    @Override
    public boolean isConnected() {
        return getDelegate().isConnected();
    }

    @Override
    public int getRssi() {
        return getDelegate().getRssi();
    }

    @Override
    public boolean startScan(WifiListener listener, AlgoContext settings) {
        // startScan and removeListener are forwarded separately; the proxy keeps no record of
        // registered listeners.
        return getDelegate().startScan(listener, settings);
    }

    @Override
    public boolean removeListener(WifiListener listener) {
        return getDelegate().removeListener(listener);
    }

    @Override
    public AmapWifi getCurrentWifi() {
        return getDelegate().getCurrentWifi();
    }

    @Override
    public List<AmapWifi> getWifiList() {
        return getDelegate().getWifiList();
    }
}
