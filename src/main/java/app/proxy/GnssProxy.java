/*
 * Stands in for the GNSS component held by ServiceRegistry, forwarding listener setup and teardown
 * for fixes, satellites, NMEA and measurements, as well as status queries. The first call of any
 * method resolves the component through LazyProvider and caches it, and every later call reuses
 * it. The proxy adds no checks, ordering or bookkeeping of its own. Pairing each start call with
 * its matching remove call, and choosing the settings passed, is left to the caller and the
 * component.
 */
package app.proxy;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import com.amap.location.support.bean.gnss.AmapSatellite;
import gnss.GnssListener;
import gnss.GnssSource;
import gnss.LocationListener;
import gnss.MeasurementsListener;
import gnss.NmeaListener;
import gnss.SatelliteListener;

import java.util.List;

/**
 * GNSS service proxy — wraps GnssSource with lazy
 * initialisation from the service container.
 */
public class GnssProxy extends LazyProvider<GnssSource> implements GnssSource {

    /**
     * Created eagerly at class load; only the delegate is lazy.
     */
    public static final GnssProxy INSTANCE = new GnssProxy();

    public static GnssProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public GnssSource createDelegate() {
        return resolveDelegate();
    }

    public GnssSource resolveDelegate() {
        // Called under LazyProvider's lock while nothing is cached; a null result is not stored,
        // so the next call resolves again.
        return ServiceRegistry.getComponents().getGnss();
    }

    @Override
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override
    public int getStatus(int statusType, int defaultValue) {
        // defaultValue is passed through untouched; whether it is used is up to the component.
        return getDelegate().getStatus(statusType, defaultValue);
    }

    @Override
    public boolean isStarted() {
        return getDelegate().isStarted();
    }

    @Override
    public boolean startGnss(GnssListener listener, AlgoContext settings) {
        return getDelegate().startGnss(listener, settings);
    }

    @Override
    public boolean removeGnssListener(GnssListener listener) {
        return getDelegate().removeGnssListener(listener);
    }

    @Override
    public List<AmapSatellite> getSatellites() {
        return getDelegate().getSatellites();
    }

    @Override
    public Object[] getRawData() {
        // Returns the component's array reference as is, with no wrapping by the proxy.
        return getDelegate().getRawData();
    }

    @Override
    public boolean startSatellites(SatelliteListener listener, AlgoContext settings) {
        return getDelegate().startSatellites(listener, settings);
    }

    @Override
    public boolean addNmeaListener(NmeaListener listener) {
        return getDelegate().addNmeaListener(listener);
    }

    @Override
    public boolean startNmea(NmeaListener listener, AlgoContext settings) {
        return getDelegate().startNmea(listener, settings);
    }

    @Override
    public boolean removeSatelliteListener(SatelliteListener listener) {
        return getDelegate().removeSatelliteListener(listener);
    }

    @Override
    public boolean addLocationListener(LocationListener listener) {
        return getDelegate().addLocationListener(listener);
    }

    @Override
    public boolean startLocation(LocationListener listener, AlgoContext settings) {
        return getDelegate().startLocation(listener, settings);
    }

    @Override
    public void start() {
        // start and stop return nothing, so failures can only surface as exceptions from the
        // component.
        getDelegate().start();
    }

    @Override
    public boolean removeLocationListener(LocationListener listener) {
        return getDelegate().removeLocationListener(listener);
    }

    @Override
    public void stop() {
        getDelegate().stop();
    }

    @Override
    public boolean startMeasurements(MeasurementsListener listener, AlgoContext settings) {
        return getDelegate().startMeasurements(listener, settings);
    }

    @Override
    public boolean removeMeasurementsListener(MeasurementsListener listener) {
        return getDelegate().removeMeasurementsListener(listener);
    }

    @Override
    public boolean requestLocation(LocationListener listener, AlgoContext settings) {
        // requestLocation and startLocation take the same argument types but forward to separate
        // component methods.
        return getDelegate().requestLocation(listener, settings);
    }
}
