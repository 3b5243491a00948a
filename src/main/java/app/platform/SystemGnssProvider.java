/*
 * Bridges the platform LocationManager to the app's GNSS listener interfaces. It registers its own
 * platform listeners and callbacks, converts each fix, satellite status, raw measurement, clock,
 * navigation message and NMEA sentence into the app's bean types, and forwards the result to the
 * app listener stored by the matching register or request call. The constructor builds the
 * platform callbacks once, using the GnssStatus family from API 24 and the GpsStatus family below
 * it. It also posts at most one device fix workaround and reads tuning values from cloud config.
 * Each register method stores the app listener in a field before registering, so callbacks that
 * arrive later read that field. Remove methods unregister the single platform object but leave the
 * stored listener in place, and restartUpdates relies on that to request again.
 */
package app.platform;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import algo.AlgoContext;
import cloud.CloudConfig;
import app.gnss.GnssNavigationListener;
import app.gnss.GnssProvider;
import app.gnss.LocationListener;
import app.gnss.MeasurementsListener;
import app.gnss.NmeaListener;
import app.gnss.SatelliteListener;
import app.log.ErrorReporter;
import logging.Logger2;
import app.plugin.EventHub;
import app.util.LocationUtils;
import app.util.ManufacturerUtils;
import app.util.ReflectUtils;
import app.core.ServiceRegistry;
import app.location2.LocationState;
import app.workaround.GnssFixWorkaroundA;
import app.workaround.GnssFixWorkaroundB;
import app.workaround.GnssFixWorkaroundC;
import app.workaround.GnssFixWorkaroundD;
import geo.support.MockLocationChecker;
import geo.support.PermissionChecker;
import geo.support.SystemServices;
import geo.support.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements GnssProvider on top of the platform location service. Every platform listener and
 * callback is held in a field, so the same object is passed to both the add call and the remove
 * call.
 */
public class SystemGnssProvider implements GnssProvider {

    /**
     * Posted fix workarounds run on this handler, and the measurement, navigation and NMEA
     * callbacks are delivered through it. It is built on the trace context's looper, or on the
     * main looper when that gives none.
     */
    public Handler handler;

    /**
     * App listener for GPS fixes. requestGpsUpdates sets it and removal does not clear it, so
     * restartUpdates can request again with the same listener.
     */
    public LocationListener gpsRequest;
    /**
     * True between a successful GPS request and a successful removal. isGpsActive returns it.
     */
    public boolean gpsActive = false;

    // 保存 请求passive 产生的监听
    public LocationListener passiveRequest;

    /**
     * Allowed gap, in seconds, between a fix's elapsed-realtime stamp and the tracker clock before
     * buildLocation swaps in the tracker time. A value of 0 turns the check off and -1 makes it
     * apply to every fix. It is loaded from the timeAlign config key and defaults to its initial
     * 0.
     */
    public long timeAlignThreshold;

    /**
     * Config string that selects which scenes get a detailed per-fix record. "#" means every
     * scene; otherwise it is a list such as "#3#5#" that is matched against "#<scene>#". Empty
     * means no detailed records, only a throttled log line.
     */
    public String recordScene;
    /**
     * Receives fixes from the passive provider but forwards only those whose provider is "gps",
     * converted by buildLocation, to passiveRequest. Provider and status changes pass through
     * whenever a passive listener is set.
     */
    public android.location.LocationListener passiveLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && "gps".equals(location.getProvider()) && passiveRequest != null) {
                AmapLocation loc = buildLocation(location);
                if (loc != null) {
                    passiveRequest.onLocationChanged(loc);
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (passiveRequest != null) {
                passiveRequest.onProviderDisabled(provider);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (passiveRequest != null) {
                passiveRequest.onProviderEnabled(provider);
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (passiveRequest != null) {
                // The extras Bundle is dropped; the app listener takes only the provider and the
                // status.
                passiveRequest.onStatusChanged(provider, status);
            }

        }
    };
    /**
     * The constructor builds exactly one of gpsStatusListener and gnssStatusCallback, chosen by
     * API level, and the other stays null. The register and unregister methods branch on the same
     * API check.
     */
    public GpsStatus.Listener gpsStatusListener;
    public GnssStatus.Callback gnssStatusCallback;
    /**
     * Target of all status notifications. registerSatelliteStatus sets it and nothing here clears
     * it.
     */
    public SatelliteListener statusListener;
    /**
     * nmeaMessageListener is built from API 24 and legacyNmeaListener below it; both forward to
     * notifyNmea.
     */
    public OnNmeaMessageListener nmeaMessageListener;
    public GpsStatus.NmeaListener legacyNmeaListener;
    /**
     * Set by addNmeaListener2. notifyNmea drops sentences while it is null.
     */
    public NmeaListener nmeaListener;

    public GnssMeasurementsEvent.Callback gnssMeasurementsCallback;
    public MeasurementsListener measurementListener;
    /**
     * Set when measurement registration is attempted and cleared on unregister. restartUpdates
     * reads it to decide whether to register again.
     */
    public boolean measurementsRegistered;
    public GnssNavigationMessage.Callback gnssNavigationCallback;
    public GnssNavigationListener navigationListener;
    /**
     * Status object handed back to getGpsStatus on each legacy event, so the platform refills it
     * instead of allocating a new one.
     */
    public GpsStatus gpsStatus;
    /**
     * Controls whether buildLocation records the fix's extras keys. It comes from the locExtras
     * config value, where 1 (the default) enables it.
     */
    public boolean extrasKeysEnabled = true;
    public SystemGnssProvider() {
        handler = new Handler(ThreadUtils.getLooperOrMain(ThreadUtils.getLooperFrom(ServiceRegistry.getTrace())));
        Runnable runnable;

        // The checks run in order and only the first match is posted, so at most one workaround
        // runs. applyFixWorkaround repeats the same chain.
        if (ManufacturerUtils.isXiaomi() && GnssFixWorkaroundA.shouldApply()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    GnssFixWorkaroundA.apply();
                }
            };
            // Posting defers the workaround until after construction and runs it on the handler's
            // thread.
            this.handler.post(runnable);
        } else {
            if (ManufacturerUtils.isVivo() && GnssFixWorkaroundB.shouldApply()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        GnssFixWorkaroundB.apply();
                    }
                };
                this.handler.post(runnable);
            } else {
                if (ManufacturerUtils.isHuawei() && GnssFixWorkaroundC.shouldApply()) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            GnssFixWorkaroundC.apply();
                        }
                    };
                    this.handler.post(runnable);
                } else {
                    if (GnssFixWorkaroundD.isSupported() && GnssFixWorkaroundD.shouldApply()) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                GnssFixWorkaroundD.apply();
                            }
                        };
                        this.handler.post(runnable);
                    }
                }
            }
        }

        // From API 24, status arrives through GnssStatus.Callback. Below it, the
        // GpsStatus.Listener path calls getGpsStatus on each event to read the current values.
        if (Build.VERSION.SDK_INT >= 24) {
            gnssStatusCallback = new GnssStatus.Callback() {
                @Override
                public void onFirstFix(int ttff) {
                    notifyFirstFix(ttff);
                }

                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    dispatchSatelliteStatus(status);
                }

                @Override
                public void onStarted() {
                    notifyStarted();
                }

                @Override
                public void onStopped() {
                    notifyStopped();
                }
            };
        } else {
            gpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    // These names resolve to the private constants declared further down in this
                    // class, not to fields of the listener interface.
                    if (event == GPS_EVENT_STARTED) {
                        notifyStarted();
                    } else if (event == GPS_EVENT_STOPPED) {
                        notifyStopped();
                    } else if (event == GPS_EVENT_FIRST_FIX) {
                        // getGpsStatus can throw SecurityException without location permission.
                        // The exception is logged and the previous status object, possibly null,
                        // is used instead.
                        try {
                            SystemGnssProvider.this.gpsStatus = SystemServices.getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            Logger2.error("sysgnssprd", "", e);
                        }

                        // If no status was ever obtained, the first-fix event is dropped.
                        if (gpsStatus != null) {
                            notifyFirstFix(gpsStatus.getTimeToFirstFix());
                        }
                    } else if (event == GPS_EVENT_SATELLITE_STATUS) {
                        try {
                            SystemGnssProvider.this.gpsStatus = SystemServices.getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            Logger2.error("sysgnssprd", "", e);
                        }

                        if (gpsStatus != null) {
                            dispatchLegacySatellites(gpsStatus.getSatellites());
                        }
                    }
                }
            };
        }

        // Below API 24, NMEA arrives through the legacy listener, which addNmeaListener2 registers
        // by reflection.
        if (Build.VERSION.SDK_INT < 24) {
            legacyNmeaListener = new GpsStatus.NmeaListener() {
                @Override
                public void onNmeaReceived(long timestamp, String nmea) {
                    notifyNmea(timestamp, nmea);
                }
            };
        }

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            gnssMeasurementsCallback = new GnssMeasurementsEvent.Callback() {
                @Override
                public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                    // Converts the raw measurements and the clock, hands them to the app listener,
                    // then signals the event hub with the same objects. With no listener set, the
                    // event is dropped and nothing is converted.
                    if (event != null && measurementListener != null) {
                        List rawMeas = buildMeasurements(event.getMeasurements());
                        AmapGnssClock clock = buildClock(event.getClock());
                        measurementListener.onMeasurementsReceived(rawMeas, clock);
                        EventHub.signal(8L, clock, rawMeas);
                    }
                }

                @Override
                public void onStatusChanged(int status) {
                    if (measurementListener != null) {
                        measurementListener.onStatusChanged(status);
                    }
                }
            };
        }

        if (sdkInt >= 24) {
            gnssNavigationCallback = new GnssNavigationMessage.Callback() {
                @Override
                public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
                    // Navigation messages are converted only when a listener is present.
                    if (event != null && navigationListener != null) {
                        navigationListener.onNavigationMessageReceived(buildNavigation(event));
                    }
                }

                @Override
                public void onStatusChanged(int status) {
                    if (navigationListener != null) {
                        navigationListener.onStatusChanged(status);
                    }
                }
            };
        }

        if (sdkInt >= 24) {
            nmeaMessageListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    notifyNmea(timestamp, message);
                }
            };
        }

        // Config is read last. timeAlign keeps the field's 0 when absent, sysrecscene defaults to
        // empty and locExtras to 1.
        this.timeAlignThreshold = CloudConfig.getInstance().getLong("timeAlign", this.timeAlignThreshold);
        this.recordScene = CloudConfig.getInstance().getString("sysrecscene", "");
        extrasKeysEnabled = CloudConfig.getInstance().getInt("locExtras", 1) == 1;
    }

    /**
     * Event codes that the legacy status listener compares incoming events against.
     */
    private static final int GPS_EVENT_FIRST_FIX = 3;
    private static final int GPS_EVENT_SATELLITE_STATUS = 4;
    private static final int GPS_EVENT_STARTED = 1;
    private static final int GPS_EVENT_STOPPED = 2;

    /**
     * Receives fixes from the gps provider and forwards each one to gpsRequest and the event hub.
     * It writes a detailed record for configured scenes, or a throttled log line otherwise, and
     * marks a reporter flag on every gps fix.
     */
    public android.location.LocationListener gpsLocationListener = new android.location.LocationListener() {
        // Elapsed-realtime milliseconds of the last throttled log line. Starting at 0 means the
        // first fix always logs.
        private long lastRecordTime = 0;
        // Reused for each detailed record and cleared before writing, so no text carries over
        // between records.
        private StringBuilder recordBuilder = new StringBuilder();
        @Override
        public void onLocationChanged(Location location) {
            // Fixes from any other provider are ignored before any reporting happens.
            if (location == null || !"gps".equals(location.getProvider())) {
                return;
            }
            // Closes a reporter entry whose code depends on LocationState.isFixed(). In the
            // navigation scene a second pair of codes is closed as well.
            ErrorReporter.close(LocationState.isFixed() ? 102211 : 102206);
            if (LocationState.isNavigationScene()) {
                ErrorReporter.close(LocationState.isFixed() ? 102311 : 102306);
            }
            AmapLocation loc = null;

            // Without a GPS listener no conversion happens, so loc stays null and the record below
            // omits its type fields.
            if (gpsRequest != null) {
                loc = buildLocation(location);
                gpsRequest.onLocationChanged(loc);
                EventHub.signal(1L, loc);
            }

            if (!LocationUtils.isEmpty(recordScene)) {
                // Example: with recordScene "#2#7#" and scene type 7, the check builds "#7#",
                // which is contained, so the fix is recorded. Scene 2 also matches; scene 3 does
                // not.
                if (recordScene.equals("#") || recordScene.contains("#" + LocationState.getSceneType() + "#")) {
                    this.recordBuilder.setLength(0);
                    // Record fields are joined by "#" in this order: elapsed time, wall time, fix
                    // time, scaled longitude, scaled latitude, accuracy, speed and bearing. Type,
                    // subtype and satellite count follow when loc exists.
                    this.recordBuilder.append(SystemClock.elapsedRealtime()).append("#");
                    this.recordBuilder.append(System.currentTimeMillis()).append("#");
                    this.recordBuilder.append(location.getTime()).append("#");
                    // Degrees are multiplied by 1,000,000 and truncated to int, keeping six
                    // decimals; 39.5 becomes 39500000.
                    this.recordBuilder.append((int) (location.getLongitude() * 1000000.0d)).append("#");
                    this.recordBuilder.append((int) (location.getLatitude() * 1000000.0d)).append("#");
                    this.recordBuilder.append(location.getAccuracy()).append("#");
                    this.recordBuilder.append(location.getSpeed()).append("#");
                    this.recordBuilder.append(location.getBearing()).append("#");
                    if (loc != null) {
                        this.recordBuilder.append(loc.getType()).append("#");
                        this.recordBuilder.append(loc.getSubType()).append("#");
                        this.recordBuilder.append(loc.getOptAttr("satelliteCount")).append("#");
                    }
                    ErrorReporter.writeAlt(110169, this.recordBuilder.toString().getBytes());
                }
            } else if (SystemClock.elapsedRealtime() - this.lastRecordTime >= 10000) {
                Logger2.info("sysgnssprd",
                        "rec gps:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
                lastRecordTime = SystemClock.elapsedRealtime();
            }
            // Runs for every gps fix, whichever branch above was taken.
            ErrorReporter.writeFlag(110122, null, 20000);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (gpsRequest != null) {
                gpsRequest.onProviderDisabled(provider);
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
            if (gpsRequest != null) {
                gpsRequest.onProviderEnabled(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (gpsRequest != null) {
                gpsRequest.onStatusChanged(provider, status);
            }
        }
    };

    /**
     * Requires fine location. It stores the listener first so status events can reach it, then
     * registers the callback for the current API level. It returns false when permission is
     * missing, when no callback exists, or when registration throws.
     */
    @Override
    public boolean registerSatelliteStatus(SatelliteListener listener, AlgoContext algoContext) {

        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.warn("sysgnssprd",
                    "registerSatelliteStatusCallback: no loc permission");
            return false;
        }

        this.statusListener = listener;
        boolean success = false;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                if (this.gnssStatusCallback != null) {
                    // Each registration builds a fresh Handler on the trace looper rather than
                    // reusing this.handler.
                    success = SystemServices.getLocationManager().registerGnssStatusCallback(this.gnssStatusCallback,
                            new Handler(ThreadUtils.getLooperOrMain(ThreadUtils.getLooperFrom(ServiceRegistry.getTrace()))));
                }
            } else if (this.gpsStatusListener != null) {
                success = SystemServices.getLocationManager().addGpsStatusListener(this.gpsStatusListener);
            }
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return success;
    }

    @Override
    public boolean isGpsEnabled() {
        // Any exception from the location service is reported as disabled.
        try {
            LocationManager locationManager = SystemServices.getLocationManager();
            return locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return false;
        }
    }

    @Override
    public Object[] getSnapshot() {
        // No snapshot is kept; callers always get null.
        return null;
    }

    @Override
    public boolean requestGpsUpdates(LocationListener listener, AlgoContext algoContext) {
        // Either fine or coarse permission is enough here. The satellite, measurement, navigation
        // and NMEA registrations require fine.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger2.warn("sysgnssprd",
                    "requestGnssUpdates: no loc permission");
            return false;
        }

        // 保存 系统定位 监听
        this.gpsRequest = listener;
        try {
            // Minimum time and distance come from the app listener. Callbacks run on the looper
            // taken from algoContext, or on the main looper.
            SystemServices.getLocationManager().requestLocationUpdates("gps", listener.getMinTime(), (float) listener.getMinDistance(),
                    gpsLocationListener,
                    ThreadUtils.getLooperOrMain(ThreadUtils.getLooperFrom(algoContext)));
            ErrorReporter.writeAlt(110143, ("system gps request:" + listener.getMinTime() + "," + listener.getMinDistance()).getBytes());
            // gpsActive is set only after the request and the report complete. An exception leaves
            // it unchanged and the method returns false.
            this.gpsActive = true;
            return true;
        } catch (Exception e) {
            Logger2.error("sysgnssprd",
                    "system gps request error", e);
            return false;
        }
    }

    @Override
    public boolean removeGpsUpdates(LocationListener listener) {
        try {
            // The argument is used only for the report text. The single gps platform listener is
            // removed, and gpsRequest keeps its value.
            SystemServices.getLocationManager().removeUpdates(this.gpsLocationListener);
            // 已解绑定
            ErrorReporter.writeAlt(110143, ("system gps remove:" + listener.getMinTime() + "," + listener.getMinDistance()).getBytes());
            this.gpsActive = false;
            return true;
        } catch (Exception e) {
            Logger2.error("sysgnssprd",
                    "system gps remove error", e);
            return false;
        }
    }

    @Override
    public boolean requestPassiveUpdates(LocationListener listener, AlgoContext algoContext) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger2.warn("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }

        // 保存 passive 监听
        this.passiveRequest = listener;
        try {
            // Same pattern as the GPS request, but on the passive provider and without an active
            // flag.
            SystemServices.getLocationManager().requestLocationUpdates("passive", listener.getMinTime(), (float) listener.getMinDistance(),
                    passiveLocationListener,
                    ThreadUtils.getLooperOrMain(ThreadUtils.getLooperFrom(algoContext)));
            ErrorReporter.writeAlt(110144, "1".getBytes());
            return true;
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }

        return false;
    }

    @Override
    public boolean removePassiveUpdates(LocationListener listener) {
        boolean success = false;
        try {
            // The argument is ignored; success means removeUpdates did not throw.
            SystemServices.getLocationManager().removeUpdates(this.passiveLocationListener);
            ErrorReporter.writeAlt(110144, "2".getBytes());
            success = true;
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return success;
    }

    @Override
    public boolean unregisterNmeaListener(NmeaListener nmeaListener) {
        // Always returns true, even when removal throws. The stored nmeaListener is not cleared.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                if (this.nmeaMessageListener != null) {
                    SystemServices.getLocationManager().removeNmeaListener(this.nmeaMessageListener);
                }
            } else if (this.legacyNmeaListener != null) {
                // The legacy removal is invoked by name through reflection, matching how
                // addNmeaListener2 adds it.
                ReflectUtils.invokeMethod(SystemServices.getLocationManager(), "removeNmeaListener", this.legacyNmeaListener);
            }
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return true;
    }

    @Override
    public boolean registerMeasurements(MeasurementsListener listener, AlgoContext algoContext) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.warn("sysgnssprd",
                    "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }

        this.measurementListener = listener;
        boolean success = false;

        // Registration needs an API level above 24 and a built callback. Otherwise success stays
        // false, but the listener is still stored.
        if (Build.VERSION.SDK_INT > 24 && this.gnssMeasurementsCallback != null) {
            try {
                // Full tracking is requested only from API 31 when the gnss_full_tracking config
                // flag is set. That path delivers on ThreadUtils' executor instead of the handler.
                if (Build.VERSION.SDK_INT >= 31 && CloudConfig.getInstance().getBoolean("gnss_full_tracking", false)) {
                    GnssMeasurementRequest request = new GnssMeasurementRequest.Builder().setFullTracking(true).build();
                    success = SystemServices.getLocationManager().registerGnssMeasurementsCallback(request, ThreadUtils.getExecutor(), this.gnssMeasurementsCallback);
                    // In the full-tracking path the flag is set after the platform call; in the
                    // other path it is set before it. So an exception from the platform call
                    // leaves the flag false only in the first path, and a refused call still
                    // leaves it true.
                    this.measurementsRegistered = true;
                    Logger2.info("sysgnssprd", "request rgm full");
                } else {
                    this.measurementsRegistered = true;
                    success = SystemServices.getLocationManager().registerGnssMeasurementsCallback(this.gnssMeasurementsCallback, this.handler);
                    Logger2.info("sysgnssprd", "request rgm");
                }
            } catch (Exception e) {
                Logger2.error("sysgnssprd", "", e);
            }
        }
        return success;
    }

    @Override
    public boolean unregisterMeasurements(MeasurementsListener listener) {
        // The flag is cleared before anything else, even if unregistering throws, and the method
        // always returns true.
        this.measurementsRegistered = false;

        if (Build.VERSION.SDK_INT > 24 && this.gnssMeasurementsCallback != null) {
            try {
                SystemServices.getLocationManager().unregisterGnssMeasurementsCallback(this.gnssMeasurementsCallback);
                Logger2.info("sysgnssprd", "remove rgm");
            } catch (Exception e) {
                Logger2.error("sysgnssprd", "", e);
            }
        }

        return true;
    }

    @Override
    public boolean registerNavigationListener(GnssNavigationListener listener, AlgoContext algoContext) {
        // Like measurements, navigation registration needs fine location and an API level above
        // 24. The listener is stored even when no registration happens.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.warn("sysgnssprd",
                    "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }

        this.navigationListener = listener;
        boolean regSuccess = false;

        if (Build.VERSION.SDK_INT > 24 && this.gnssNavigationCallback != null) {
            try {
                regSuccess = SystemServices.getLocationManager().registerGnssNavigationMessageCallback(this.gnssNavigationCallback, this.handler);
            } catch (Exception e) {
                Logger2.error("sysgnssprd", "", e);
            }
        }

        return regSuccess;
    }

    @Override
    public boolean unregisterNavigation(GnssNavigationListener listener) {
        // Returns true regardless of the outcome; navigationListener keeps its value.
        if (Build.VERSION.SDK_INT > 24 && this.gnssNavigationCallback != null) {
            try {
                SystemServices.getLocationManager().unregisterGnssNavigationMessageCallback(this.gnssNavigationCallback);
            } catch (Exception e) {
                Logger2.error("sysgnssprd", "", e);
            }
        }

        return true;
    }

    @Override
    public boolean isGpsActive() {
        return gpsActive;
    }

    /**
     * Copies a platform fix into the app location type. The object is created before the try, so a
     * failure partway returns a partly filled location rather than null.
     */
    public final AmapLocation buildLocation(Location location) {
        AmapLocation newLoc = new AmapLocation("gps", 0, -999);
        try {
            newLoc.setLatitude(location.getLatitude());
            newLoc.setLongitude(location.getLongitude());
            newLoc.setLocationUtcTime(location.getTime());
            newLoc.setLocationTickTime(location.getElapsedRealtimeNanos());

            // Use the tracker's clock as tick time when the fix's time base drifts too far from it
            long firstRecTime = ServiceRegistry.getTracker().elapsedRealtime();
            // Tracker time is in milliseconds, matched by dividing the fix's nanosecond stamp by
            // 1,000,000.
            long timeDiffAbs = firstRecTime - location.getElapsedRealtimeNanos() / 1000000;
            if (this.timeAlignThreshold > 0 || this.timeAlignThreshold == -1) {
                long diff = Math.abs(timeDiffAbs);
                // Example: with threshold 5, tracker 120,000 ms and fix stamp 112,000 ms, the gap
                // is 8,000 ms, and 8 ≥ 5, so the tick time becomes 120,000,000,000 ns. With
                // threshold -1 the test is always true; with 0 the block is skipped.
                if (diff / 1000 >= this.timeAlignThreshold) {
                    newLoc.setLocationTickTime(firstRecTime * 1000000);
                }
            }
            // The tracker time is stored whether or not it replaced the tick time.
            newLoc.putOptAttr("gnss_first_rec_time", firstRecTime);

            newLoc.setAltitude(location.getAltitude());
            newLoc.setAccuracy(location.getAccuracy());

            // Device-specific overrides replace the platform accuracy when their workaround
            // supplies one; the second override reads the fix's extras.
            if (ManufacturerUtils.isXiaomi() && GnssFixWorkaroundA.hasAccuracyOverride()) {
                newLoc.setAccuracy(GnssFixWorkaroundA.getAccuracyOverride());
            }

            if (ManufacturerUtils.isVivo() && GnssFixWorkaroundB.hasAccuracyOverride()) {
                newLoc.setAccuracy(GnssFixWorkaroundB.getAccuracyOverride(location.getExtras()));
            }

            newLoc.setBearing(location.getBearing());
            newLoc.setSpeed(location.getSpeed());
            // The bearing, speed and vertical accuracy getters exist only from API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                newLoc.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
                newLoc.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
                newLoc.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            }

            Bundle extras = location.getExtras();
            if (extras != null) {
                try {
                    // The count is narrowed to a byte, which keeps the low 8 bits, so 200 would be
                    // stored as -56. A missing key gives 0.
                    newLoc.putOptAttr("satelliteCount", (byte) extras.getInt("satellites", 0));
                    // On these devices the SourceType extra picks the subtype. Exactly 128 gives
                    // 768. Otherwise a value with bit 2 set and bit 1 clear, such as 2 or 6, gives
                    // 770. Other values, including the default -1, leave the subtype unchanged.
                    if (ManufacturerUtils.isHuawei() || ManufacturerUtils.isHonor()) {
                        int sourceType = extras.getInt("SourceType", -1);
                        if (sourceType == 128) {
                            newLoc.setSubType(768);
                        } else if ((sourceType & 2) == 2 && (sourceType & 1) != 1) {
                            newLoc.setSubType(770);
                        }
                    }

                    // Each key becomes "oe_<key>#", so keys satellites and SourceType give
                    // "oe_satellites#oe_SourceType#" in keySet order. The string is cut to 1000
                    // characters and not stored when there are no keys.
                    if (extrasKeysEnabled) {
                        StringBuilder extrasKeys = new StringBuilder();
                        for (String key : extras.keySet()) {
                            extrasKeys.append("oe_").append(key).append("#");
                        }

                        String keys = extrasKeys.toString();
                        if (!LocationUtils.isEmpty(keys)) {
                            if (keys.length() > 1000) {
                                keys = keys.substring(0, 1000);
                            }
                            newLoc.putOptAttr("extrasKeys", keys);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("sysgnssprd", "", e);
                }
            }

            // Diagnosis type is 1 when the mock checker flags the fix, otherwise 0.
            newLoc.setDiagnosisType(MockLocationChecker.isMockLocation(location) ? 1 : 0);
        } catch (Throwable e) {
            Logger2.error("sysgnssprd", "", e);
        }

        return newLoc;
    }

    /**
     * Converts each platform measurement into one app measurement, in iteration order. An optional
     * field is copied only when its has-check passes and its value is not NaN or the type's
     * minimum; its presence bit is then set with setFlag. Fields guarded only by a sentinel keep
     * their default and set no bit. Null input or an API level below 24 gives an empty list, and
     * an exception returns the items converted so far.
     */
    public final List<AmapGnssMeasurement> buildMeasurements(Collection<GnssMeasurement> sysMeasurements) {
        ArrayList<AmapGnssMeasurement> amapGnssMeasurements = new ArrayList();
        try {
            if (Build.VERSION.SDK_INT >= 24 && sysMeasurements != null) {
                for (GnssMeasurement sysMeas : sysMeasurements) {
                    AmapGnssMeasurement amapMeas = new AmapGnssMeasurement();
                    amapMeas.describeContents = sysMeas.describeContents();
                    if (sysMeas.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                        amapMeas.accumulatedDeltaRangeMeters = sysMeas.getAccumulatedDeltaRangeMeters();
                    }
                    amapMeas.accumulatedDeltaRangeState = sysMeas.getAccumulatedDeltaRangeState();
                    if (sysMeas.getAccumulatedDeltaRangeUncertaintyMeters() != Double.MIN_VALUE) {
                        amapMeas.accumulatedDeltaRangeUncertaintyMeters = sysMeas.getAccumulatedDeltaRangeUncertaintyMeters();
                    }

                    if (Build.VERSION.SDK_INT >= 26 && sysMeas.hasAutomaticGainControlLevelDb() && !Double.isNaN(sysMeas.getAutomaticGainControlLevelDb())) {
                        amapMeas.setFlag(8192);
                        amapMeas.automaticGainControlLevelDb = sysMeas.getAutomaticGainControlLevelDb();
                    }

                    if (sysMeas.hasCarrierFrequencyHz() && !Float.isNaN(sysMeas.getCarrierFrequencyHz())) {
                        amapMeas.setFlag(512);
                        amapMeas.carrierFrequencyHz = sysMeas.getCarrierFrequencyHz();
                    }

                    if (sysMeas.hasCarrierCycles() && sysMeas.getCarrierCycles() != Long.MIN_VALUE) {
                        amapMeas.setFlag(1024);
                        amapMeas.carrierCycles = sysMeas.getCarrierCycles();
                    }

                    if (sysMeas.hasCarrierPhase() && !Double.isNaN(sysMeas.getCarrierPhase())) {
                        amapMeas.setFlag(2048);
                        amapMeas.carrierPhase = sysMeas.getCarrierPhase();
                    }

                    if (sysMeas.hasCarrierPhaseUncertainty() && !Double.isNaN(sysMeas.getCarrierPhaseUncertainty())) {
                        amapMeas.setFlag(4096);
                        amapMeas.carrierPhaseUncertainty = sysMeas.getCarrierPhaseUncertainty();
                    }

                    if (sysMeas.getCn0DbHz() != Double.MIN_VALUE) {
                        amapMeas.cn0DbHz = sysMeas.getCn0DbHz();
                    }

                    if (Build.VERSION.SDK_INT >= 29 && sysMeas.hasCodeType()) {
                        amapMeas.setFlag(16384);
                        // A code type of "UNKNOWN" is stored as "0"; other strings are copied as
                        // they are.
                        amapMeas.codeType = "UNKNOWN".equals(sysMeas.getCodeType()) ? "0" : sysMeas.getCodeType();
                    }

                    amapMeas.constellationType = sysMeas.getConstellationType();

                    amapMeas.multipathIndicator = sysMeas.getMultipathIndicator();
                    if (sysMeas.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                        amapMeas.pseudorangeRateMetersPerSecond = sysMeas.getPseudorangeRateMetersPerSecond();
                    }

                    if (sysMeas.getPseudorangeRateUncertaintyMetersPerSecond() != Double.MIN_VALUE) {
                        amapMeas.pseudorangeRateUncertaintyMetersPerSecond = sysMeas.getPseudorangeRateUncertaintyMetersPerSecond();
                    }

                    amapMeas.receivedSvTimeNanos = sysMeas.getReceivedSvTimeNanos();
                    amapMeas.receivedSvTimeUncertaintyNanos = sysMeas.getReceivedSvTimeUncertaintyNanos();
                    if (sysMeas.hasSnrInDb() && !Double.isNaN(sysMeas.getSnrInDb())) {
                        amapMeas.setFlag(1);
                        amapMeas.snrInDb = sysMeas.getSnrInDb();
                    }

                    amapMeas.state = sysMeas.getState();
                    amapMeas.svid = sysMeas.getSvid();
                    amapMeas.timeOffsetNanos = sysMeas.getTimeOffsetNanos();
                    amapGnssMeasurements.add(amapMeas);
                }
            }
        } catch (Throwable e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return amapGnssMeasurements;
    }

    /**
     * Uses the same scheme as buildMeasurements for the clock. Each optional value is copied only
     * when present and not NaN or the minimum, and sets its own bit. The discontinuity count and
     * timeNanos are always copied. A null clock or an API level below 24 yields an empty clock.
     */
    public final AmapGnssClock buildClock(GnssClock clock) {
        AmapGnssClock amapClock = new AmapGnssClock();

        try {
            if (Build.VERSION.SDK_INT >= 24 && clock != null) {
                amapClock.describeContents = clock.describeContents();
                if (clock.hasBiasNanos() && !Double.isNaN(clock.getBiasNanos())) {
                    amapClock.setFlag(8);
                    amapClock.biasNanos = clock.getBiasNanos();
                }

                if (clock.hasBiasUncertaintyNanos() && !Double.isNaN(clock.getBiasUncertaintyNanos())) {
                    amapClock.setFlag(16);
                    amapClock.biasUncertaintyNanos = clock.getBiasUncertaintyNanos();
                }

                if (clock.hasDriftNanosPerSecond() && !Double.isNaN(clock.getDriftNanosPerSecond())) {
                    amapClock.setFlag(32);
                    amapClock.driftNanosPerSecond = clock.getDriftNanosPerSecond();
                }

                if (clock.hasDriftUncertaintyNanosPerSecond() && !Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                    amapClock.setFlag(64);
                    amapClock.driftUncertaintyNanosPerSecond = clock.getDriftUncertaintyNanosPerSecond();
                }

                if (Build.VERSION.SDK_INT >= 29 && clock.hasElapsedRealtimeUncertaintyNanos() && !Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                    amapClock.setFlag(256);
                    amapClock.elapsedRealtimeUncertaintyNanos = clock.getElapsedRealtimeUncertaintyNanos();
                }

                // The elapsed-realtime fields need API 29. The nanos value has no NaN check
                // because it is a long.
                if (Build.VERSION.SDK_INT >= 29 && clock.hasElapsedRealtimeNanos()) {
                    amapClock.setFlag(128);
                    amapClock.elapsedRealtimeNanos = clock.getElapsedRealtimeNanos();
                }

                if (clock.hasFullBiasNanos() && clock.getFullBiasNanos() != Long.MIN_VALUE) {
                    amapClock.setFlag(4);
                    amapClock.fullBiasNanos = clock.getFullBiasNanos();
                }

                amapClock.hardwareClockDiscontinuityCount = clock.getHardwareClockDiscontinuityCount();
                if (clock.hasLeapSecond() && clock.getLeapSecond() != Integer.MIN_VALUE) {
                    amapClock.setFlag(1);
                    amapClock.leapSecond = clock.getLeapSecond();
                }

                amapClock.timeNanos = clock.getTimeNanos();
                if (clock.hasTimeUncertaintyNanos() && !Double.isNaN(clock.getTimeUncertaintyNanos())) {
                    amapClock.setFlag(2);
                    amapClock.timeUncertaintyNanos = clock.getTimeUncertaintyNanos();
                }
            }
        } catch (Throwable e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return amapClock;
    }

    /**
     * Copies six navigation message fields. Null input or an API level below 24 gives an empty
     * message object.
     */
    public final AmapGnssNavigation buildNavigation(GnssNavigationMessage sysNavigation) {
        AmapGnssNavigation amapNavigation = new AmapGnssNavigation();

        try {
            if (Build.VERSION.SDK_INT >= 24 && sysNavigation != null) {
                amapNavigation.data = sysNavigation.getData();
                amapNavigation.messageId = sysNavigation.getMessageId();
                amapNavigation.status = sysNavigation.getStatus();
                amapNavigation.submessageId = sysNavigation.getSubmessageId();
                amapNavigation.svid = sysNavigation.getSvid();
                amapNavigation.type = sysNavigation.getType();
            }
        } catch (Throwable e) {
            Logger2.error("sysgnssprd", "", e);
        }
        return amapNavigation;
    }

    /**
     * Turns a GnssStatus into a satellite list plus two summaries: the number of satellites used
     * in the fix, and the mean C/N0 over satellites with a positive value. It passes them to
     * notifySatelliteChanged, and an empty status returns without notifying.
     */
    public final void dispatchSatelliteStatus(GnssStatus gnssStatus) {
        try {
            if (Build.VERSION.SDK_INT >= 24 && gnssStatus != null) {
                int count = gnssStatus.getSatelliteCount();
                if (count == 0) {
                    return;
                }

                ArrayList<AmapSatellite> satellites = new ArrayList();
                int usedCount = 0;
                float meanCn0 = 0.0F;
                int cn0Count = 0;

                for (int i = 0; i < count; ++i) {
                    boolean hasAmbiguity = false;
                    float ambiguity = 0.0F;
                    // Carrier frequency per satellite exists only from API 26; on earlier levels
                    // it is reported as absent with value 0.
                    if (Build.VERSION.SDK_INT >= 26) {
                        hasAmbiguity = gnssStatus.hasCarrierFrequencyHz(i);
                        ambiguity = gnssStatus.getCarrierFrequencyHz(i);
                    }

                    satellites.add(
                            new AmapSatellite(
                                    gnssStatus.getConstellationType(i),
                                    gnssStatus.getSvid(i),
                                    gnssStatus.getCn0DbHz(i),
                                    gnssStatus.usedInFix(i),
                                    gnssStatus.getElevationDegrees(i),
                                    gnssStatus.getAzimuthDegrees(i),
                                    gnssStatus.hasEphemerisData(i),
                                    gnssStatus.hasAlmanacData(i),
                                    hasAmbiguity,
                                    ambiguity));

                    if (gnssStatus.usedInFix(i)) {
                        ++usedCount;
                    }

                    if (gnssStatus.getCn0DbHz(i) > 0.0F) {
                        ++cn0Count;
                        meanCn0 += gnssStatus.getCn0DbHz(i);
                    }
                }

                // Example: C/N0 values of 30, 40 and 0 give cn0Count 2 and a mean of 35. If none
                // is positive, the mean passed is 0.
                this.notifySatelliteChanged(usedCount, cn0Count != 0 ? meanCn0 / cn0Count : meanCn0, satellites);
            }
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }
    }

    /**
     * Legacy counterpart of dispatchSatelliteStatus. Every non-null GpsSatellite becomes a
     * satellite with constellation 0, its PRN as id, its SNR as C/N0 and no carrier frequency.
     * Unlike the GnssStatus path, an empty iterable still notifies, with 0 used, mean 0 and an
     * empty list.
     */
    public final void dispatchLegacySatellites(Iterable<GpsSatellite> legacySatellites) {
        if (legacySatellites == null) {
            return;
        }

        try {
            ArrayList<AmapSatellite> satellites = new ArrayList();
            int usedCount = 0;
            float meanCn0 = 0.0F;
            int cn0Count = 0;

            for (GpsSatellite gpsSatellite : legacySatellites) {
                // Null entries are skipped and counted nowhere.
                if (gpsSatellite == null) {
                    continue;
                }

                AmapSatellite satellite = new AmapSatellite(0,
                        gpsSatellite.getPrn(),
                        gpsSatellite.getSnr(),
                        gpsSatellite.usedInFix(),
                        gpsSatellite.getElevation(),
                        gpsSatellite.getAzimuth(),
                        gpsSatellite.hasEphemeris(),
                        gpsSatellite.hasAlmanac(),
                        false,
                        0.0F);

                satellites.add(satellite);
                if (gpsSatellite.usedInFix()) {
                    ++usedCount;
                }

                if (gpsSatellite.getSnr() > 0.0F) {
                    ++cn0Count;
                    meanCn0 += gpsSatellite.getSnr();
                }
            }

            this.notifySatelliteChanged(usedCount, cn0Count != 0 ? meanCn0 / cn0Count : meanCn0, satellites);
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }
    }

    /**
     * Re-runs the constructor's workaround chain: the first matching check posts its workaround to
     * the handler and the rest are skipped.
     */
    @Override
    public void applyFixWorkaround() {
        Runnable runnable;

        if (ManufacturerUtils.isXiaomi() && GnssFixWorkaroundA.shouldApply()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    GnssFixWorkaroundA.apply();
                }
            };
            this.handler.post(runnable);
        } else if (ManufacturerUtils.isVivo() && GnssFixWorkaroundB.shouldApply()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    GnssFixWorkaroundB.apply();
                }
            };
            this.handler.post(runnable);
        } else if (ManufacturerUtils.isHuawei() && GnssFixWorkaroundC.shouldApply()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    GnssFixWorkaroundC.apply();
                }
            };
            this.handler.post(runnable);
        } else if (GnssFixWorkaroundD.isSupported() && GnssFixWorkaroundD.shouldApply()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    GnssFixWorkaroundD.apply();
                }
            };
            this.handler.post(runnable);
        }
    }

    /**
     * Started, stopped and first-fix events from both status paths go through these null-checked
     * forwards.
     */
    public final void notifyStarted() {
        if (this.statusListener != null) {
            this.statusListener.onStarted();
        }
    }

    public final void notifyFirstFix(int ttff) {
        if (this.statusListener != null) {
            this.statusListener.onFirstFix(ttff);
        }
    }

    /**
     * The event hub is signalled only when a status listener is set, so with no listener nothing
     * is published.
     */
    public final void notifySatelliteChanged(int usedCount, float meanCn0, List<AmapSatellite> satellites) {
        if (this.statusListener != null) {
            this.statusListener.onSatelliteChanged(usedCount, meanCn0, satellites);
            EventHub.signal(16L, usedCount, meanCn0, satellites);
        }
    }

    public final void notifyStopped() {
        if (this.statusListener != null) {
            this.statusListener.onStopped();
        }
    }

    /**
     * Both NMEA listener types feed here with the timestamp first, although the API 24 callback
     * delivers it second.
     */
    public final void notifyNmea(long timestamp, String nmea) {
        if (this.nmeaListener != null) {
            this.nmeaListener.onNmeaReceived(timestamp, nmea);
        }
    }

    @Override
    public List<AmapSatellite> getSatellites2() {
        // No satellite list is cached; this always returns null.
        return null;
    }

    @Override
    public boolean addNmeaListener2(NmeaListener listener, AlgoContext algoContext) {
        // Requires fine location and stores the listener, then registers the platform NMEA
        // listener for the API level. From API 24 it returns the result of addNmeaListener on
        // this.handler. Below that, the reflective call counts as success if it does not throw.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.warn("sysgnssprd",
                    "addNmeaListener: no loc permission");
            return false;
        }

        this.nmeaListener = listener;
        boolean added = false;

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                if (this.nmeaMessageListener != null) {
                    added = SystemServices.getLocationManager().addNmeaListener(this.nmeaMessageListener, this.handler);
                }
            } else if (this.legacyNmeaListener != null) {
                ReflectUtils.invokeMethod(SystemServices.getLocationManager(),
                        "addNmeaListener",
                        this.legacyNmeaListener);
                added = true;
            }
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }

        return added;
    }

    @Override
    public boolean unregisterSatelliteStatus(SatelliteListener listener) {
        // Unregisters the callback for the current API level. statusListener stays set, and the
        // method returns true even when removal throws.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                if (this.gnssStatusCallback != null) {
                    SystemServices.getLocationManager().unregisterGnssStatusCallback(this.gnssStatusCallback);
                }
            } else if (this.gpsStatusListener != null) {
                SystemServices.getLocationManager().removeGpsStatusListener(this.gpsStatusListener);
            }
        } catch (Exception e) {
            Logger2.error("sysgnssprd", "", e);
        }

        return true;
    }

    @Override
    public void restartUpdates() {
        // Order matters: the measurement flag is read before unregisterMeasurements clears it. GPS
        // updates are then requested again with the kept gpsRequest. Measurements are registered
        // again only if they had been registered and a listener remains, and both use the trace
        // context.
        removeGpsUpdates(gpsRequest);
        boolean requested = measurementsRegistered;
        unregisterMeasurements(measurementListener);
        if (gpsRequest != null) {
            requestGpsUpdates(gpsRequest, ServiceRegistry.getTrace());
        }
        if (requested && measurementListener != null) {
            registerMeasurements(measurementListener, ServiceRegistry.getTrace());
        }
    }

    @Override
    public int getCapabilities(int type, int algoType) {
        // No capabilities are reported for any type; this always returns 0.
        return 0;
    }
}
