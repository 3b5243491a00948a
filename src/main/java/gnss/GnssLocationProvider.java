/*
 * Implements StandardLocationFilter by forwarding each call to one of six sub-objects: two
 * GnssRequester instances for "gps" and "passive" location listeners, plus a SatelliteStatus, an
 * NmeaObserver, a MeasurementObserver and a GnssNavigationObserver. Apart from these objects and a
 * log tag it holds no state of its own. Add methods pass the listener and its WorkLooper to the
 * matching sub-object, and remove methods return that object's result. updateAllRequests asks
 * every sub-object to refresh its registration.
 */
package gnss;

import app.gnss.GnssRequester;
import app.proxy.GnssProxy;
import app.util.LocationUtils;
import com.amap.location.support.bean.gnss.AmapSatellite;
import gnss.measurement.MeasurementObserver;
import gnss.nav.GnssNavigationObserver;
import gnss.nmea.NmeaObserver;
import gnss3.SatelliteStatus;
import java.util.List;
import listeners.LocationListener;
import listeners.MeasurementsListener;
import listeners.NavigationListener;
import listeners.NmeaListener;
import listeners.SatelliteListener;
import listeners.StandardLocationFilter;
import logging.Logger2;
import threading.WorkLooper;

public class GnssLocationProvider implements StandardLocationFilter {
    /**
     * Log tag for the warnings about listeners without a name.
     */
    public String tag = "gnsslocmgr";
    public GnssRequester gpsProvider = new GnssRequester("gps");
    public GnssRequester passiveProvider = new GnssRequester("passive");
    public SatelliteStatus satelliteProvider = new SatelliteStatus();
    /**
     * cellProvider holds NMEA listeners, sensorProvider holds measurement listeners and
     * bluetoothProvider holds navigation listeners, and the add and remove methods below follow
     * these pairings.
     */
    public NmeaObserver cellProvider = new NmeaObserver();
    public MeasurementObserver sensorProvider = new MeasurementObserver();
    public GnssNavigationObserver bluetoothProvider = new GnssNavigationObserver();

    @Override
    public List<AmapSatellite> getSatellites() {
        return this.satelliteProvider.getSatellites();
    }

    /**
     * Both arguments pass unchanged to the satellite status object.
     */
    @Override
    public int getSatelliteStat(int status, int costType) {
        return this.satelliteProvider.getSatelliteStat(status, costType);
    }

    @Override
    public boolean removeSatelliteListener(SatelliteListener listener) {
        return this.satelliteProvider.removeListener(listener);
    }

    @Override
    public boolean addSatelliteListener(SatelliteListener listener, WorkLooper context) {
        return this.satelliteProvider.addListener(listener, context);
    }

    /**
     * Returns the measurement observer's snapshot array as is, without copying it.
     */
    @Override
    public Object[] getMeasurementSnapshot() {
        return this.sensorProvider.getMeasurementSnapshot();
    }

    @Override
    public boolean addMeasurementsListener(MeasurementsListener listener, WorkLooper context) {
        return this.sensorProvider.addListener(listener, context);
    }

    @Override
    public boolean removeMeasurementsListener(MeasurementsListener listener) {
        return this.sensorProvider.removeListener(listener);
    }

    /**
     * Only the "gps" requester is refreshed; the passive requester is left as it is.
     */
    @Override
    public void refreshGnss() {
        this.gpsProvider.refreshGnss();
    }

    @Override
    public boolean isGpsStarted() {
        return this.gpsProvider.isStarted();
    }

    /**
     * A listener with an empty name only causes a warning and is still registered. A null listener
     * is passed to the requester as is.
     */
    @Override
    public boolean addGpsListener(LocationListener listener, WorkLooper context) {
        if (listener != null) {
            if (LocationUtils.isEmpty(listener.getName())) {
                Logger2.logWarn(this.tag, "request gps but not set name");
            }
        }
        return this.gpsProvider.addListener(listener, context);
    }

    @Override
    public boolean removeGpsListener(LocationListener listener) {
        return this.gpsProvider.removeListener(listener);
    }

    @Override
    public boolean removeNmeaListener(NmeaListener listener) {
        return this.cellProvider.removeListener(listener);
    }

    @Override
    public boolean addNmeaListener(NmeaListener listener, WorkLooper context) {
        return this.cellProvider.addListener(listener, context);
    }

    @Override
    public boolean removePassiveListener(LocationListener listener) {
        return this.passiveProvider.removeListener(listener);
    }

    /**
     * Applies the same name check as addGpsListener, but for the passive requester.
     */
    @Override
    public boolean addPassiveListener(LocationListener listener, WorkLooper context) {
        if (listener != null) {
            if (LocationUtils.isEmpty(listener.getName())) {
                Logger2.logWarn(this.tag, "request passive but not set name");
            }
        }
        return this.passiveProvider.addListener(listener, context);
    }

    @Override
    public boolean isGpsEnabled() {
        // Answered by the GnssProxy singleton rather than by either requester.
        return GnssProxy.getInstance().isGpsEnabled();
    }

    @Override
    public boolean removeNavigationListener(NavigationListener listener) {
        return this.bluetoothProvider.removeListener(listener);
    }

    @Override
    public boolean addNavigationListener(NavigationListener listener, WorkLooper context) {
        return this.bluetoothProvider.addListener(listener, context);
    }

    /**
     * Refreshes the location requests first, then the satellite, NMEA, measurement and navigation
     * registrations, in that order.
     */
    @Override
    public void updateAllRequests() {
        this.gpsProvider.updateRequests();
        this.passiveProvider.updateRequests();
        this.satelliteProvider.updateListening();
        this.cellProvider.updateRegistration();
        this.sensorProvider.updateRegistration();
        this.bluetoothProvider.updateRegistration();
    }
}
