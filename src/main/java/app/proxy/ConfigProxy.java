/*
 * Gives callers one shared PhoneStateSource whose phone and device state queries, listener
 * registration included, go to the config component from ServiceRegistry. The component is fetched
 * on the first call through LazyProvider's double-checked lock and kept in a volatile field. Later
 * calls from any thread then see the same instance without locking.
 */
package app.proxy;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import phone.PhoneStateListener;
import phone.PhoneStateSource;

/**
 * Device configuration service proxy — wraps PhoneStateSource with lazy
 * initialisation from the service container.
 */
public class ConfigProxy extends LazyProvider<PhoneStateSource> implements PhoneStateSource {

    /**
     * Built eagerly; creating it does not contact the registry.
     */
    public static final ConfigProxy INSTANCE = new ConfigProxy();

    public static ConfigProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public PhoneStateSource createDelegate() {
        return resolveDelegate();
    }

    public PhoneStateSource resolveDelegate() {
        // A null from getConfig is not cached; the lookup repeats on the next call, and the
        // forwarding call fails with NullPointerException.
        return ServiceRegistry.getComponents().getConfig();
    }

    @Override
    public boolean addListener(PhoneStateListener listener) {
        return getDelegate().addListener(listener);
    }

    @Override
    public boolean isInService() {
        // Each query reads from the delegate at call time; the proxy holds no copy of any state
        // value.
        return getDelegate().isInService();
    }

    @Override
    public boolean isConnected() {
        return getDelegate().isConnected();
    }

    @Override
    public int getSignalStrength() {
        return getDelegate().getSignalStrength();
    }

    @Override
    public boolean registerListener(PhoneStateListener listener, AlgoContext settings) {
        return getDelegate().registerListener(listener, settings);
    }

    @Override
    public boolean isScreenOn() {
        return getDelegate().isScreenOn();
    }

    @Override
    public boolean isCharging() {
        return getDelegate().isCharging();
    }

    @Override
    public boolean isRoaming() {
        return getDelegate().isRoaming();
    }

    @Override
    public boolean isAirplaneMode() {
        return getDelegate().isAirplaneMode();
    }

    @Override
    public boolean isDataEnabled() {
        return getDelegate().isDataEnabled();
    }

    @Override
    public boolean isMobile() {
        return getDelegate().isMobile();
    }

    @Override
    public boolean isIdle() {
        return getDelegate().isIdle();
    }

    @Override
    public boolean isCalling() {
        return getDelegate().isCalling();
    }
}
