/*
 * Singleton whose onLocation and onLocationMatch record the latest location type and time, but
 * only between start and stop. While started, GuardRunnable runs on the main handler 3 s after
 * start and then 5 s after each run. Each run reads that shared type only if it is under 5 s old,
 * stores the built result for getResult, and reposts itself until stop cancels it.
 */
package location.guard;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import java.util.List;

import cloud.CloudConfig;
import app.core.ServiceRegistry;
import logging.Logger2;
import looper.MainHandler;
import location.motion.MotionSwitch;
import report.ErrorReporter;
import signal.SignalQuality;
import app.location2.LocationListener;
import app.location2.LocationState;

/**
 * 定位守护
 *
 * 每 5 秒汇总一次卫星信号、最近位置、授权状态和设备状态，生成 GuardResult 并回调给监听者。
 */
public class LocationGuard {

    /**
     * Guards only the creation in getInstance; start and stop lock on the instance itself.
     */
    public static final Object lock = new Object();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile LocationGuard instance;

    /**
     * Tracker time of the last recorded location or match; a run uses lastType only while this is
     * under 5000 ms old.
     */
    public long lastLocationTime;

    /**
     * -1 until set; 101 for a type 14 or 15 match, 201 to 204 GPS by accuracy, 300 indoor, 400 to
     * 402 network, 0 other providers.
     */
    public int lastType = -1;

    /**
     * Cleared to 0 whenever a run sees a fresh type from 100 to 399; isWithinTriggerWindow treats
     * 0 as no trigger.
     */
    public long lastTriggerTime;

    /**
     * Exclusive upper bound for a weak link score in isLinkWeak, reloaded from cloud key
     * weak_linkscore (default 20) on each start.
     */
    public int weakLinkScore = 20;

    /**
     * Volatile because the task and the location callbacks read it outside the synchronized start
     * and stop.
     */
    public volatile boolean running;

    public GuardListener listener;

    public GuardResult lastResult;

    public final MainHandler handler = ServiceRegistry.getSession().createHandler(ServiceRegistry.getTrace(), null);

    public final MotionSwitch motionDetector = new MotionSwitch();

    public Runnable guardTask = new GuardRunnable();

    /**
     * Added to LocationState in start and removed in stop; on scene type 2 it resets the motion
     * detector to the current scene type.
     */
    public LocationListener satelliteListener = new LocationListener() {

        @Override
        public long getFlags() {
            return 2L;
        }

        @Override
        public void onScene(int sceneType) {
            if (sceneType == 2) {
                motionDetector.switchMode(LocationState.getSceneType());
            }
        }

    };

    private class GuardRunnable implements Runnable {

        @Override
        public void run() {
            // Once stop clears running, a run neither reports nor reposts, which ends the cycle.
            if (running) {
                long now = ServiceRegistry.getTracker().getCurrentTime();

                // 卫星状态：0无卫星数据，1无信噪比大于0的卫星，2信噪比大于0的卫星少于4颗，3信噪比大于20的卫星少于4颗，
                // 4以上都不满足，5有卫星参与定位，6有系统类型为5的卫星参与定位
                int satelliteStatus = satelliteStatus();

                // 位置更新状态处理
                boolean hasActiveGps = false;
                // Shadows the field: the reported type stays -1 when the last location is 5 s old
                // or older.
                int lastType = -1;
                if (now - lastLocationTime < 5000) {
                    lastType = LocationGuard.this.lastType;
                    // Match (101) and sub-10 m GPS (201) types drop to 100 and 200 when a system
                    // type 5 satellite is used in the fix, e.g. field 201 with status 6 reports
                    // 200.
                    if (lastType == 101 && satelliteStatus == 6) {
                        lastType = 100;
                    }
                    if (lastType == 201 && satelliteStatus == 6) {
                        lastType = 200;
                    }
                    // Types 100 to 399 (match, GPS, indoor) count as an active fix; network types
                    // and 0 do not.
                    if (lastType >= 100 && lastType < 400) {
                        hasActiveGps = true;
                        lastTriggerTime = 0;
                    }
                }

                // 授权状态处理
                int authorized = ServiceRegistry.getPositioner().getClientState().isAuthorized() ? 0x0001 : 0;
                int unrestricted = ServiceRegistry.getPositioner().getClientState().isAuthRestricted() ? 0x0000 : 0x0002;
                // Base part is -1 to 2: both flags give 1+2-1=2, unrestricted only 1, authorized
                // only 0, neither -1; with every later flag also set the code is 2+8+16+32=58.
                int authCode = authorized + unrestricted - 1;
                authCode += ServiceRegistry.getPositioner().getAuthState().isAuthValid() ? 0x0008 : 0;
                authCode += ServiceRegistry.getPositioner().getClientState().isFeatureAuthorized() ? 0x0010 : 0;
                authCode += ServiceRegistry.getPositioner().getClientState().isTenantAuthorized() ? 0x0020 : 0;

                // 设备状态处理
                int devCode = 0;
                devCode += ServiceRegistry.getPositioner().getClientState().isGnssEnabled() ? 0x0001 : 0;
                devCode += ServiceRegistry.getPositioner().getDeviceState().isActive() ? 0x0002 : 0;
                devCode += ServiceRegistry.getPositioner().getAuthState().isDeviceAllowed() ? 0x0004 : 0;
                devCode += ServiceRegistry.getPositioner().getClientState().isDeviceEnabled() ? 0x0008 : 0;
                int mode = ServiceRegistry.getPositioner().getModeState().getMode();
                devCode += mode == 2 ? 0x0010 : 0;
                devCode += mode == 1 ? 0x0020 : 0;
                devCode += ServiceRegistry.getPositioner().getClientState().isDeviceRestricted() ? 0x0080 : 0;
                devCode += LocationState.isAppForeground() ? 0x0100 : 0;
                devCode += 0x0;

                // 综合位置状态、授权状态和设备状态得出定位数据状态：1 表示近期有有效位置，负数为异常原因
                int gnssError = hasActiveGps ? 1 : 0;
                if (!hasActiveGps) {
                    if (authorized == 0) {
                        gnssError = -100;
                    } else if (unrestricted == 0) {
                        gnssError = -101;
                    } else if ((devCode & 0x0001) == 0) {
                        gnssError = -200;
                    } else if (isWithinTriggerWindow(now)) {
                        gnssError = -401;
                    } else if (isSignalGood()) {
                        gnssError = -400;
                    } else if (isRecentLinkType2(now)) {
                        gnssError = -301;
                    } else if (hasParkInfo(now)) {
                        gnssError = -303;
                    } else if (isLinkWeak(now)) {
                        gnssError = -302;
                    } else if (isIoActive()) {
                        gnssError = -304;
                    } else if (isMotionDetected()) {
                        gnssError = -500;
                    }
                }

                // Built on every pass while running, even when gnssError is 0, and replaces the
                // previous result before the listener call.
                lastResult = new GuardResult(now, lastType, gnssError, satelliteStatus, authCode, devCode);
                if (listener != null) {
                    listener.onGuardResult(lastResult);
                }
                ErrorReporter.report(102408);
                handler.postDelayed(guardTask, 5000);
            }
        }

        /**
         * A null or empty list gives 0, but a list of only null entries gives 1; any satellite
         * used in the fix decides 5 or 6 before the signal counts matter. Example: cn0 values
         * 25,25,25,10,10,0 with none in fix count 5 above 0 and 3 above 20, giving 3.
         */
        private int satelliteStatus() {
            List<AmapSatellite> satellites = ServiceRegistry.getPositioner().getGnssSource().getSatellites();
            if (satellites != null && satellites.size() > 0) {
                int weakCount = 0;
                int originCount = 0;
                boolean hasOrigin = false;
                boolean hasGraphSatellite = false;
                for (AmapSatellite satellite : satellites) {
                    if (satellite == null) {
                        continue;
                    }
                    if (satellite.getCn0() > 0) {
                        originCount++;
                        if (satellite.getCn0() > 20) {
                            weakCount++;
                        }
                    }
                    // Signal counts include satellites not used in the fix; only used ones can set
                    // hasOrigin or hasGraphSatellite.
                    if (!satellite.isUsedInFix()) {
                        continue;
                    }
                    if (satellite.getSystemType() == 5) {
                        hasGraphSatellite = true;
                    }
                    hasOrigin = true;
                }
                if (hasGraphSatellite) {
                    return 6;
                } else if (hasOrigin) {
                    return 5;
                } else if (originCount == 0) {
                    return 1;
                } else if (originCount < 4) {
                    return 2;
                } else if (weakCount < 4) {
                    return 3;
                } else {
                    return 4;
                }
            }
            return 0;
        }

        private boolean isSignalGood() {
            return SignalQuality.getLevel() == 2 || SignalQuality.getLevel() == 3;
        }

        /**
         * True only for a positive trigger time less than 60000 ms before now.
         */
        private boolean isWithinTriggerWindow(long now) {
            return lastTriggerTime > 0 && now - lastTriggerTime < 60000;
        }

        private boolean isIoActive() {
            return LocationState.getIoDevice() == 1 && LocationState.getIoDetail() > 50;
        }

        /**
         * Needs a match result under 5 s old with a link score strictly between 0 and
         * weakLinkScore, e.g. 1 to 19 at the default 20.
         */
        private boolean isLinkWeak(long now) {
            LocationMatch silent = LocationState.getMatchResult();
            return silent != null && now - silent.getLocationUtcTime() < 5000 && silent.getLinkScore() > 0 && silent.getLinkScore() < weakLinkScore;
        }

        /**
         * Only IO device 0, or device 1 with detail above 50, may pass; then the match result must
         * have link type 2 and be under 5 s old.
         */
        private boolean isRecentLinkType2(long now) {
            if (LocationState.getIoDevice() != 0
                    && !(LocationState.getIoDevice() == 1 && LocationState.getIoDetail() > 50)) {
                return false;
            }
            return LocationState.getMatchResult() != null
                    && LocationState.getMatchResult().getLinkType() == 2
                    && now - LocationState.getMatchResult().getLocationUtcTime() < 5000;
        }

        private boolean isMotionDetected() {
            return motionDetector.isDetected();
        }

        /**
         * Same IO gate as isRecentLinkType2, then a parkInfo flag at most 3000 ms old, boundary
         * included.
         */
        private boolean hasParkInfo(long now) {
            return (LocationState.getIoDevice() == 0
                    || (LocationState.getIoDevice() == 1 && LocationState.getIoDetail() > 50))
                    && LocationState.getFlags() != null
                    && LocationState.getFlags().has("parkInfo")
                    && now - LocationState.getFlags().getLocationUtcTime() <= 3000;
        }

    }

    public LocationGuard() {
        Logger2.trace("LocationGuarder", "con");
    }

    /**
     * Double-checked locking: only the first caller that finds it null builds the instance under
     * the lock.
     */
    public static LocationGuard getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationGuard();
                }
            }
        }
        return instance;
    }

    public GuardResult getResult() {
        return lastResult;
    }

    public boolean isMoving() {
        return motionDetector.isDetected();
    }

    public void onLocation(AmapLocation location) {
        long now;
        // Otherwise the motion detector gets every location, even one not recorded as lastType.
        if (!running || location == null) {
            return;
        }
        now = ServiceRegistry.getTracker().getCurrentTime();
        // A match type 101 is held for 2500 ms: after a match at t, a location at t+1000 is not
        // recorded and one at t+3000 is; any other type is overwritten at once.
        if (lastType != 101 || now - lastLocationTime > 2500) {
            if ("gps".equals(location.getProvider())) {
                // Example: a GPS fix of 30 m is not under 10 but is under 50, so it records 202.
                if (location.getAccuracy() < 10) {
                    lastType = 201;
                } else if (location.getAccuracy() < 50) {
                    lastType = 202;
                } else if (location.getAccuracy() < 500) {
                    lastType = 203;
                } else {
                    lastType = 204;
                }
            } else if ("indoor".equals(location.getProvider())) {
                lastType = 300;
            } else if ("network".equals(location.getProvider())) {
                if (location.getAccuracy() < 50) {
                    lastType = 400;
                } else if (location.getAccuracy() < 500) {
                    lastType = 401;
                } else {
                    lastType = 402;
                }
            } else {
                // Also taken for a null provider, since each equals call is made on the literal.
                lastType = 0;
            }
            lastLocationTime = now;
        }
        motionDetector.addLocation(location);
    }

    public void onLocationMatch(Location match) {
        if (!running || match == null) {
            return;
        }
        // Only match types 14 and 15 count; they set 101, which onLocation then holds for 2500 ms.
        if (match.getType() != 14 && match.getType() != 15) {
            return;
        }
        lastType = 101;
        lastLocationTime = ServiceRegistry.getTracker().getCurrentTime();
    }

    public synchronized void start(GuardListener listener) {
        // A second start while running does nothing and keeps the first listener.
        if (!running) {
            running = true;
            this.listener = listener;
            weakLinkScore = CloudConfig.getInstance().getInt("weak_linkscore", 20);

            // Clearing first leaves a single pending run; running is already true when it fires 3
            // s later.
            handler.removeCallbacks(guardTask);
            handler.postDelayed(guardTask, 3000);

            motionDetector.switchMode(LocationState.getSceneType());

            LocationState.addListener(satelliteListener);

            Logger2.info("LocationGuarder", "start");
        }
    }

    public synchronized void stop() {
        // listener and lastResult are kept; a later start replaces the listener.
        if (running) {
            running = false;
            LocationState.removeListener(satelliteListener);
            handler.removeCallbacks(guardTask);

            Logger2.info("LocationGuarder", "stop");
        }
    }

}
