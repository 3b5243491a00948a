/*
 * Supplies ProviderFactory with platform implementations: each create call returns a new, uncached
 * instance. The Bluetooth slot yields CellInfoCollector, and the AGPS slot yields
 * SystemScanProvider. The cell, GPS, sensor and wifi slots yield the matching system class.
 */
package app.platform;

import app.sensor2.SensorManagerApi;
import scanner.CellInfoSource;
import location.StandardLocationFilter;
import phone.PhoneStateSource;
import provider.ProviderFactory;
import scan.ScanProvider;
import wifi.WifiProvider;

public class PlatformProviderFactory implements ProviderFactory {
    @Override
    public PhoneStateSource createCellProvider() {
        return new SystemPhoneMonitor();
    }

    @Override
    public StandardLocationFilter createGpsProvider() {
        return new SystemGpsProvider();
    }

    @Override
    public CellInfoSource createBluetoothProvider() {
        return new CellInfoCollector();
    }

    @Override
    public SensorManagerApi createSensorProvider() {
        return new SystemSensorProvider();
    }

    @Override
    public ScanProvider createAgpsProvider() {
        return new SystemScanProvider();
    }

    @Override
    public WifiProvider createWifiProvider() {
        return new SystemWifiProvider();
    }
}
