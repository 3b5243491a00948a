/*
 * Runs the location engine as a process-wide singleton on its own looper thread and relays its
 * fixes to one caller-supplied listener. init starts that thread, whose looper setup builds the
 * handler, initializes modules and creates the controller with mainCallback, and only then marks
 * the service started and notifies the ConnectionListener. Most public methods first check that
 * started flag, logging and returning if setup has not finished, and then post their work to the
 * handler so engine and state changes run on that one thread. Main fixes are recorded in
 * LocationState and, with provider events, forwarded to whatever requestListener is set at that
 * moment.
 */
package app.location3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.callback.TaggedLocationListener;
import cloud.CloudConfig;
import app.collect.LocationCollector;
import app.collect.PoscolCommands;
import app.collect.UploadLauncher;
import app.core.ServiceRegistry;
import app.init.ModuleInitializer;
import app.listener.ListenerRegistry;
import app.location.LocationController;
import app.location2.LocationState;
import logging.Logger2;
import app.network.LocationRequestListener;
import app.provider.ProviderListener;
import app.report.ErrorReporter;
import app.sensor2.SensorEventListenerImpl;
import app.stats.StatsHandler;
import app.util.LocationUtils;
import device.SdkConfig;

import org.json.JSONObject;

public class LocationService {
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationService instance = null;

    private static final Object instanceLock = new Object();

    /**
     * Volatile: a thread that reads true also sees the handler and engine written before it on the
     * looper thread.
     */
    private volatile boolean started;

    /**
     * Non-null once init has run; later init calls use it to skip creating a second thread.
     */
    private HandlerThread thread;

    private Handler handler;

    /**
     * Overwritten by every init call and read only when looper setup finishes, so the latest
     * caller is the one notified.
     */
    private ConnectionListener listener;

    private LocationController engine;

    private StatsHandler statsHandler;

    /**
     * Set and cleared on the caller's thread but read inside engine callbacks; while null, fixes
     * and provider events are dropped.
     */
    private TaggedLocationListener requestListener;

    private TaggedLocationListener subListener;

    /**
     * Becomes true on the first main fix and is never reset here; its negation goes to every new
     * engine request.
     */
    private volatile boolean hasLocated;

    /**
     * Each handler copies requestListener into a local before checking it, so a concurrent stop
     * that nulls the field cannot cause a null dereference between the check and the call.
     */
    private final TaggedLocationListener mainCallback = new TaggedLocationListener("alocmain") {
        @Override
        public void onSubLocationChanged(AmapLocation location) {
            if (location == null) {
                return;
            }
            // Unlike main fixes, sub-locations leave hasLocated and LocationState untouched.
            TaggedLocationListener listener = requestListener;
            if (listener != null) {
                // On platform 0 sub-locations reach the listener as ordinary location updates; on
                // any other platform they stay sub-location updates.
                if (SdkConfig.getPlatform() == 0) {
                    listener.onLocationChanged(location);
                } else {
                    listener.onSubLocationChanged(location);
                }
            }
            Logger2.info("alocmain", "get sub-loc callback:" + buildLocationInfo(location));
        }

        @Override
        public void onLocationChanged(AmapLocation location) {
            if (location == null) {
                return;
            }
            hasLocated = true;
            LocationState.setLastLocation(location);
            // Every fix replaces the last location, but only one whose provider is exactly "gps"
            // also replaces the cached one.
            if ("gps".equals(location.getProvider())) {
                LocationState.setCachedLocation(location);
            }
            TaggedLocationListener listener = requestListener;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            ErrorReporter.addCount(100767);
            ErrorReporter.addDataLimited(110123, ("get main-loc callback:" + LocationUtils.buildLocationRecord(location, "")).getBytes(), 60000);
            Logger2.info("alocmain", "get main-loc callback:" + buildLocationInfo(location));
        }

        @Override
        public void onProviderDisabled(String provider) {
            TaggedLocationListener listener = requestListener;
            if (listener != null) {
                listener.onProviderDisabled(provider);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            TaggedLocationListener listener = requestListener;
            if (listener != null) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            TaggedLocationListener listener = requestListener;
            if (listener != null) {
                listener.onStatusChanged(provider, status);
            }
        }
    };

    private final LocationRequestListener fpsCallback = new LocationRequestListener(16) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork fix, AmapFps result) {
            if (fix == null || !fix.isCorrect()) {
                return;
            }
            TaggedLocationListener listener = subListener;
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    /**
     * The unlocked read avoids locking once built; the locked re-check stops two first callers
     * from each creating an instance.
     */
    public static LocationService getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new LocationService();
                }
            }
        }
        return instance;
    }

    public void flushLogs() {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ErrorReporter.flush();
            }
        });
    }

    public void setLogTag(String tag) {
        if (!isInitialized()) {
            return;
        }
        // Unlike most setters this is not posted; it runs immediately on the caller's thread.
        SdkConfig.setLanguage(tag);
    }

    public void setGeoInfoAllowed(final boolean allowed) {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger2.info("alocmain", "\u8bbe\u7f6e\u5141\u8bb8\u4f7f\u7528\u5730\u7406\u4fe1\u606f\uff1a" + allowed);
                SdkConfig.setDebugEnabled(allowed);
            }
        });
    }

    public void setConfig(final ProviderListener callback) {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.setCallback(callback);
            }
        });
    }

    public void setLocationFilter(final SensorEventListenerImpl sensor) {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.addSensorListener(sensor);
            }
        });
    }

    public void requestLocationUpdates(final int type, final long hzTimeout, final float motion, final boolean forceGps, final TaggedLocationListener listener) {
        if (!isInitialized()) {
            return;
        }
        // Set before posting, so fixes from the new request, and any from an earlier one still
        // running, reach this listener at once.
        requestListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: type 3 maps to mode 7; the last argument is true only while no main fix
                // has yet arrived.
                engine.startRequest(mapLocationMode(type), hzTimeout, motion, forceGps, !hasLocated);
            }
        });
    }

    public void stopLocationUpdates() {
        if (!isInitialized()) {
            return;
        }
        // Cleared immediately, so fixes delivered before the posted removeRequest runs are dropped
        // instead of reaching the old listener.
        requestListener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.removeRequest();
            }
        });
    }

    /**
     * Builds the log text for a fix: the utility's description, the current ServiceRegistry.ready
     * flag, and the gcjlat/gcjlng attributes only when hasgcj is true; null gives an empty string.
     */
    private String buildLocationInfo(AmapLocation location) {
        if (location == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(LocationUtils.describeLocation(location));
        result.append(" drive:");
        result.append(ServiceRegistry.ready);
        if (location.getOptAttrBoolean("hasgcj", false)) {
            result.append(" gcjlat:");
            result.append(location.getOptAttrDouble("gcjlat", 0.0D));
            result.append(" gcjlng:");
            result.append(location.getOptAttrDouble("gcjlng", 0.0D));
        }
        return result.toString();
    }

    // Maps the public request type to the engine's location mode.
    private int mapLocationMode(int type) {
        // Types 1 and 2 swap to modes 2 and 1, types 3 and 4 share mode 7, and any other value,
        // including 0 or negatives, becomes mode 0.
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
            case 4:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Logs an error on every call made before setup completes, so dropped calls show up in the
     * log.
     */
    private boolean isInitialized() {
        if (!started) {
            Logger2.error("alocmain", "invoke error as not init");
        }
        return started;
    }

    /**
     * Synchronized so two concurrent calls cannot both see thread as null. A null config throws at
     * the clone before anything else; a repeated call only replaces the listener and discards its
     * config copy.
     */
    public synchronized void init(final Context context, LocationConfig config, final ConnectionListener callback) {
        listener = callback;
        final LocationConfig copy = config.clone();
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("alocmain") {
            @Override
            public void onLooperPrepared() {
                // Elapsed-time start for the notice log below, measured in milliseconds.
                long startTime = SystemClock.elapsedRealtime();
                handler = new Handler(getLooper());
                ModuleInitializer.initialize(context, copy, getLooper());
                ErrorReporter.addCount(100228);
                statsHandler = new StatsHandler(getLooper());
                statsHandler.start();
                ErrorReporter.addData(110126, ("basic cloud: " + CloudConfig.getBasic().toString()).getBytes());
                // The controller gets mainCallback as its result sink and is registered as the
                // shared LocationController instance.
                engine = new LocationController(mainCallback, true, ServiceRegistry.getSession().getContext());
                LocationController.setInstance(engine);
                engine.setListener(null);
                LocationCollector.getInstance().start(ServiceRegistry.getSession().getContext());
                // The upload launcher starts only when skipLocalCache is false, receiving
                // localCacheEnabled as its switch.
                if (!copy.skipLocalCache) {
                    UploadLauncher.start(copy.localCacheEnabled, ServiceRegistry.getSession().getContext());
                }
                // Set only after all setup above, so calls arriving earlier are refused rather
                // than reaching a null handler or engine.
                started = true;
                // Logs the uuid and setup time; the app key and license are masked, not printed.
                Logger2.notice("alocmain", "init and consume\uff1a" + (SystemClock.elapsedRealtime() - startTime) + ",uuid:" + copy.uuid + ",appkey:***,license:***");
                // The listener is notified first and then registered with ListenerRegistry.
                ConnectionListener connectionListener = listener;
                if (connectionListener != null) {
                    connectionListener.onConnected();
                    ListenerRegistry.setListener(connectionListener);
                }
            }
        };
        thread.start();
    }

    public boolean isLocationEnabled() {
        if (!isInitialized()) {
            return false;
        }
        // Reads positioner state directly on the caller's thread; before setup completes it
        // returns false instead.
        return ServiceRegistry.getPositioner().getState().isEnabled();
    }

    /**
     * True only for types 5, 6, 7 and 11; setLocScene uses the result as the drive flag.
     */
    private boolean isForegroundScene(int type) {
        return type == 5 || type == 11 || type == 6 || type == 7;
    }

    public void setAppStatus(final boolean status) {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Refresh runs before the enabled check so the check reads refreshed state; the
                // status then goes to LocationState as 1 or 0 and to the engine.
                ServiceRegistry.getPositioner().refresh();
                if (ServiceRegistry.getPositioner().getState().isEnabled()) {
                    ErrorReporter.addCount(100710);
                }
                LocationState.onCommand("cmdappstatus", status ? 1 : 0, 0, null);
                engine.reportSessionState(status);
            }
        });
    }

    public void reportEvent(int type, int sensor, long reason, long expires, String extra) {
        // No init check and no posting: the event goes straight to PoscolCommands on the caller's
        // thread, even before init.
        PoscolCommands.handleEvent(type, sensor, reason, expires, extra);
    }

    public void setLocScene(final int type) {
        if (!isInitialized()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocationState.onCommand("loc_scene", type, 0, null);
                // A failure building or sending the scene JSON is logged and does not stop the
                // drive-flag update below.
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("loc_scene", type);
                    LocationCollector.getInstance().update(ext);
                } catch (Exception ex) {
                    Logger2.exception(ex);
                }
                boolean drive = isForegroundScene(type);
                // Cache and navigation commands fire only on a change. Example: ready false and
                // type 6 give drive true, enabling the cache and sending cmdnavi 1; a following
                // type 7 changes nothing.
                if (ServiceRegistry.ready != drive) {
                    engine.setCacheEnabled(drive);
                    LocationState.onCommand("cmdnavi", drive ? 1 : 0, 0, null);
                }
                ServiceRegistry.ready = drive;
            }
        });
    }

    public void setLogFilter(final String level) {
        if (!isInitialized()) {
            return;
        }
        // The string is passed to SdkConfig.setApiKey on the looper thread, after any work already
        // queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SdkConfig.setApiKey(level);
            }
        });
    }
}
