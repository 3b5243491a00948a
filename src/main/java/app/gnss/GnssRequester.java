/*
 * Merges every location request held by the base manager into one registration with the GNSS
 * proxy. updateRequests takes the smallest minTime and minDistance over all requests, copies them
 * onto the shared locationListener, and re-registers that listener only when the values change,
 * when it is not yet running, or when a reset was pending. Each request is wrapped in a
 * LocationDispatcher by createRequest. locationListener passes provider callbacks to sendMessage
 * with action codes 1 to 4, the same codes LocationDispatcher.dispatch switches on. For the GPS
 * provider only, cloud config can add a mode listener and a lose-retry listener; both restart GPS
 * through refreshGnss and are attached after a successful registration and detached when the last
 * request is removed.
 */
package app.gnss;

import android.location.LocationManager;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import algo.AlgoContext;
import app.base.BaseEphemerisManager;
import base.BaseMessageHandler;
import cloud.CloudConfig;
import app.core.ServiceRegistry;
import app.location.LocationListener;
import app.location2.LocationState;
import app.location2.SceneListener;
import logging.Logger2;
import app.mode.ModeListener;
import app.proxy.GnssProxy;
import app.report.ErrorReporter;

public class GnssRequester extends BaseEphemerisManager<LocationListener> {
    /**
     * Prefixed with the provider in the constructor, so the GPS instance logs under "gpslocmgr".
     */
    public String tag = "locmgr";
    public String provider;
    /**
     * MAX_VALUE in minTime and minDistance means nothing is registered; any real request value
     * will differ from it and force a registration.
     */
    public long minTime = Long.MAX_VALUE;
    public double minDistance = Double.MAX_VALUE;
    /**
     * Refreshed from the mode manager after each successful registration; when true, the next
     * updateRequests re-registers even if the merged values did not change.
     */
    public boolean pendingReset;
    public ModeChangeListener modeListener;
    public GnssLoseRetry loseRetry;

    public GnssRequester(String provider) {
        this.provider = provider;
        tag = provider + tag;
        // The two helpers exist only for the GPS provider; a config read that throws is logged and
        // leaves the remaining helpers null, turning those features off.
        if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
            try {
                if (CloudConfig.getInstance().getBoolean("gnssReset", false)) {
                    modeListener = new ModeChangeListener();
                }
                // Restart interval in milliseconds for GnssLoseRetry; zero or a negative value
                // leaves the feature off.
                long gllt = CloudConfig.getInstance().getLong("gllt", 0);
                if (gllt > 0) {
                    loseRetry = new GnssLoseRetry(gllt);
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    @Override
    public BaseMessageHandler<LocationListener> createRequest(Object bean, AlgoContext algoContext) {
        // The bean must be a LocationListener, otherwise the cast throws ClassCastException.
        return wrapRequest((LocationListener) bean, algoContext);
    }

    @Override
    public synchronized void updateRequests() {
        logRequests();
        if (getRequestCount() > 0) {
            //在请求变更后，重新注册监听
            boolean needRegister = !running || pendingReset;
            long newMinTime = Long.MAX_VALUE;
            double newMinDistance = Double.MAX_VALUE;
            boolean diagnosis = false;

            // Example: requests (1000 ms, 5 m) and (3000 ms, 0 m) merge to minTime 1000 and
            // minDistance 0; diagnosis becomes true if any single request skips diagnosis.
            for (LocationListener listener : getRequests()) {
                newMinTime = Math.min(newMinTime, listener.getMinTime());
                newMinDistance = Math.min(newMinDistance, listener.getMinDistance());
                diagnosis |= listener.isSkipDiagnosis();
            }

            if (minTime != newMinTime || minDistance != newMinDistance) {
                minTime = newMinTime;
                minDistance = newMinDistance;
                needRegister = true;
            }

            // Applied on every call, even without re-registering, so the shared listener always
            // carries the current merged values.
            locationListener.setSkipDiagnosis(diagnosis);
            locationListener.setMinDistance(minDistance);
            locationListener.setMinTime(minTime);
            if (needRegister) {
                // The old registration is removed first so the same listener is never registered
                // twice with different parameters.
                if (running) {
                    removeListener();
                }
                // The boolean result of registration becomes the running flag that every later
                // step and both helpers check.
                running = LocationManager.GPS_PROVIDER.equals(provider) ?
                    GnssProxy.getInstance().registerGpsListener(locationListener, ServiceRegistry.getTrace()) :
                    GnssProxy.getInstance().registerListener(locationListener, ServiceRegistry.getTrace());
                if (modeListener != null && running) {
                    modeListener.register();
                }
                if (loseRetry != null && running) {
                    LocationState.addListener(loseRetry);
                }
                // After a failed registration the sentinels are restored, so the stored values do
                // not describe a registration that does not exist.
                if (!running) {
                    minTime = Long.MAX_VALUE;
                    minDistance = Double.MAX_VALUE;
                } else {
                    pendingReset = ServiceRegistry.getPositioner().getModeManager().isResetPending();
                }
            }
        } else if (getRequestCount() == 0 && running) {
            //移除注册监听

            running = false;

            // Sentinels are restored so the next incoming request is always seen as a change and
            // re-registers.
            minTime = Long.MAX_VALUE;
            minDistance = Double.MAX_VALUE;

            removeListener();

            if (modeListener != null) {
                modeListener.unregister();
            }
            if (loseRetry != null) {
                LocationState.removeListener(loseRetry);
            }
        }

        // The proxy is notified on every call, including calls where nothing was registered or
        // removed.
        GnssProxy.getInstance().onRequestsUpdated();
    }

    /**
     * Restarts GPS when the location mode returns to 1 after GPS was seen disabled; register and
     * unregister are idempotent through the registered flag.
     */
    public class ModeChangeListener implements ModeListener {
        public boolean registered;
        /**
         * Set when GPS settings were found disabled, either at registration or during a mode
         * change; a later change to mode 1 with GPS enabled then triggers a restart.
         */
        public boolean pendingCheck = false;

        public ModeChangeListener() {
        }

        public void register() {
            if (registered) {
                return;
            }
            pendingCheck = !ServiceRegistry.getPositioner().getSettings().isGpsEnabled();
            ServiceRegistry.getPositioner().getModeManager().addModeListener(this, ServiceRegistry.getTrace());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            pendingCheck = false;
            ServiceRegistry.getPositioner().getModeManager().removeModeListener(this);
            registered = false;
        }

        @Override
        public long getPriority() {
            // Fixed priority value passed to the mode manager's ordering of mode listeners.
            return 1;
        }

        @Override
        public void onModeChanged(long newMode, JSONObject extras) {
            // Acts only on mode 1 and only while the registration is active; if GPS is still
            // disabled it just records pendingCheck and waits for a later change.
            if (newMode != 1) {
                return;
            }
            if (!running) {
                return;
            }
            if (!ServiceRegistry.getPositioner().getSettings().isGpsEnabled()) {
                pendingCheck = true;
                return;
            }
            if (!pendingCheck) {
                return;
            }
            refreshGnss();
            Logger2.info(tag, "location mode change request: " + LocationManager.GPS_PROVIDER.equals(provider));
        }
    }
    /**
     * Restarts GPS when scene 1 is reported in the foreground and no fix has arrived for at least
     * intervalMs; times come from the tracker clock.
     */
    public class GnssLoseRetry implements SceneListener {
        public long lastRetry = 0;
        public long lastCheck = 0;
        public long intervalMs;

        public GnssLoseRetry(long intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        public void onScene(int newScene) {
            if (newScene != 1) {
                return;
            }
            if (!LocationState.isAppForeground()) {
                return;
            }
            // Example: intervalMs 10000, last fix at 50000, scene at 61000 gives 11000 >= 10000,
            // so GPS restarts, code 100769 is reported and lastRetry becomes 61000.
            if (ServiceRegistry.getTracker().getTime() - lastCheck >= this.intervalMs) {
                refreshGnss();
                ErrorReporter.report(100769);
                lastRetry = ServiceRegistry.getTracker().getTime();
                Logger2.info(tag, "gnss lose retryStart");
            }
        }
        /**
         * Called from locationListener on every fix; a fix within 2000 ms of the last restart
         * reports 100770, e.g. restart at 61000 and fix at 62500 gives 1500.
         */
        public void onLocationUpdate() {
            lastCheck = ServiceRegistry.getTracker().getTime();
            if (lastCheck - lastRetry < 2000) {
                ErrorReporter.report(100770);
            }
        }
        @Override
        public long getFlags() {
            // Fixed flags value handed to LocationState along with this scene listener.
            return 1;
        }
    }

    public BaseMessageHandler<LocationListener> wrapRequest(LocationListener bean, AlgoContext algoContext) {
        // Each request gets its own dispatcher, which keeps its own throttling state.
        return new LocationDispatcher(bean, algoContext);
    }

    public boolean isRunning() {
        return running;
    }

    public void refreshGnss() {
        // Does nothing unless the registration is active, GPS is enabled in settings and this
        // instance serves the GPS provider.
        if (this.running && ServiceRegistry.getPositioner().getSettings().isGpsEnabled()) {
            if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
                GnssProxy.getInstance().restartGps();
            }
        }
    }

    public final void removeListener() {
        // Must mirror the register call in updateRequests: the GPS provider uses the GPS-specific
        // unregister, others the generic one.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            GnssProxy.getInstance().unregisterGpsListener(locationListener);
        } else {
            GnssProxy.getInstance().unregisterListener(locationListener);
        }
    }

    /**
     * Reused by every logRequests call and cleared at its start instead of allocating a new
     * buffer.
     */
    public StringBuffer logBuffer = new StringBuffer();
    /**
     * Logs "provider req info minTime,minDistance,running,count[...]" with name, toString,
     * minTime, minDistance and skip flag per request, each ended by "*"; null entries are skipped
     * and exceptions are only logged, so logging cannot interrupt updateRequests.
     */
    public final void logRequests() {
        try {
            logBuffer.setLength(0);
            logBuffer.append(provider + " req info ").append(minTime).append(",").append(minDistance).append(",").append(running).append(",").
                    append(getRequestCount()).append("[");
            for (LocationListener listener : getRequests()) {
                if (listener != null) {
                    logBuffer.append(listener.getName()).append(",").
                            append(listener.toString()).append(",").append(
                                    listener.getMinTime()).append(",").append(listener.getMinDistance()).append(",").append(
                            listener.isSkipDiagnosis()).append("*");
                }
            }
            logBuffer.append("]");
            Logger2.info(tag, logBuffer.toString());
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * The single listener handed to the proxy for all requests; its callbacks become messages that
     * each request's LocationDispatcher decodes.
     */
    public LocationListener locationListener = new LocationListener("GnssLocationManager") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            // The fix is passed on first, then the lose-retry helper records the fix time.
            sendMessage(1, location);
            if (loseRetry != null) {
                loseRetry.onLocationUpdate();
            }
        }

        @Override
        public void onProviderDisabled(String msg) {
            sendMessage(4, msg);
        }

        @Override
        public void onProviderEnabled(String msg) {
            sendMessage(3, msg);
        }

        @Override
        public void onStatusChanged(String action, int code) {
            // The status code travels in arg1, with arg2 fixed at 0, matching dispatch reading
            // arg1 for action 2.
            sendMessageWithArgs(2, code, 0, action);
        }
    };
}
