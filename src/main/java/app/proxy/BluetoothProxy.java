/*
 * Exposes one shared Bluetooth source that forwards every BluetoothSource call to the component
 * held by ServiceRegistry. The component is looked up on first use through
 * LazyProvider.getDelegate and cached for all later calls.
 */
package app.proxy;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import bluetooth.BluetoothListener;
import bluetooth.BluetoothRequest;
import bluetooth.BluetoothSource;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public class BluetoothProxy extends LazyProvider<BluetoothSource> implements BluetoothSource {
    
    /**
     * Created eagerly; only the delegate inside it is lazy.
     */
    public static final BluetoothProxy INSTANCE = new BluetoothProxy();
    
    public static BluetoothProxy getInstance() {
        return INSTANCE;
    }
    
    @Override
    public BluetoothSource createDelegate() {
        // Called under LazyProvider's lock while no delegate is cached. A null result is not kept,
        // so the next call looks it up again, and the forwarding call throws NullPointerException.
        return resolveDelegate();
    }
    
    /**
     * Gets the delegate from the service container.
     */
    public BluetoothSource resolveDelegate() {
        return ServiceRegistry.getComponents().getBluetooth();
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
    public boolean isAvailable() {
        return getDelegate().isAvailable();
    }

    @Override
    public List<AmapBluetooth> getDevices(int count) {
        return getDelegate().getDevices(count);
    }

    @Override
    public boolean addListener(BluetoothListener listener) {
        return getDelegate().addListener(listener);
    }

    @Override
    public boolean startScan(BluetoothRequest request) {
        return getDelegate().startScan(request);
    }

    @Override
    public boolean start(BluetoothRequest request, AlgoContext settings) {
        return getDelegate().start(request, settings);
    }

    @Override
    public boolean registerListener(BluetoothListener listener, AlgoContext settings) {
        return getDelegate().registerListener(listener, settings);
    }
}
