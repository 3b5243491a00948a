/*
 * Runs GNSS measurement algorithms on a dedicated looper thread. init creates the thread, and only
 * when its looper is ready are the handler, helpers, remote config and optional fence detector set
 * up and initialized set to true; until then every public request method does nothing. Requests
 * are posted as numbered messages that MessageHandler turns into register, remove, start and stop
 * actions on that thread. Measurement batches, satellite snapshots and the latest plain and UTC
 * locations are cached in fields. Each new batch triggers processAlgos, which hands the cached
 * state to at most one registered request, picked in the priority order 3, 0, 2, 1.
 */
package gnss2;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import app.callerex.CallerexSoftReporter;
import app.callerex.AlgoRequest;
import app.callerex.EphemerisLoader;
import app.callerex.GnssDriftReporter;
import app.callerex.GnssMeasurementReporter;
import app.callerex.GnssRemoteConfig;
import app.callerex.MixAlgo;
import app.core.ServiceRegistry;
import app.gnss.model.RotationVectorTracker;

import report.ErrorReporter;

import device.SdkConfig;

import algo.AlgoContext;
import looper.AlgoThread;
import looper.LooperCallback;
import looper.MainHandler;
import looper.MessageListener;

import logging.Logger2;

import cloud.CloudConfig;

import listener.MeasurementsListener;
import listener.SatelliteListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class AlgoManager {
    /**
     * Static, so all instances share it. It makes startRgm and stopRgm run their listener and
     * bridge calls once per start or stop, not on every call.
     */
    private static boolean running;
    /**
     * Written by the looper thread at the end of onLooperPrepared and read by callers on other
     * threads, which is why it is volatile.
     */
    public volatile boolean initialized = false;
    public AmapLocation lastLocation;
    private EphemerisLoader sensorHelper;
    private RotationVectorTracker driftHelper;
    /**
     * Tracker tick time of the last onLocation. hasFreshMeasurement compares it with measurement
     * and satellite ticks.
     */
    private long lastLocationTick;
    // 上次定位的unix时间
    private long lastLocationTime;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private MainHandler handler;
    private AlgoThread handlerThread;
    private AlgoContext context;
    /**
     * Grows by 1 on each 1000 ms tick in fast mode, or by 5 on each 5000 ms tick otherwise, so it
     * roughly tracks seconds since the type 1 registration.
     */
    private int tickCount;
    private boolean timerActive;
    /**
     * Holds the value returned by the bridge startRgm call, and stopRgm resets it to 0.
     * processAlgos does nothing unless it equals 1.
     */
    private int state;
    private List<AmapSatellite> satellites;
    private long satelliteTick;
    private long satelliteTimeMs;
    private Gnss3dmaDetector fenceDetector;
    private boolean fastMode = false;
    /**
     * Sliding window of recent batches, oldest first, handed whole to every request. Copy-on-write
     * lets readers iterate a stable snapshot while new batches arrive.
     */
    private List<AmapGnssMeasurementsEvent> measurements = new CopyOnWriteArrayList<>();
    // 算法类型 定位信息
    private HashMap<Integer, AlgoRequest> algoByType = new HashMap<>();
    /**
     * The processors below are created lazily on first use in processAlgos and then reused for
     * every later pass.
     */
    private MixAlgo mixAlgo;
    private CallerexSoftReporter fixAlgo;
    private GnssMeasurementReporter solutionAlgo;
    private GnssDriftReporter coarseAlgo;
    public AmapLocation lastUtcLocation;

    /**
     * Reschedules itself until timerActive is cleared. removeAlgo for type 1 also removes any
     * pending post.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!timerActive) {
                return;
            }
            tickCount += fastMode ? 1 : 5;
            int errorCode = fastMode ? 100780 : 100790;
            // Example: in normal mode the first run sets tickCount to 5, which misses the <2 and
            // <5 bands, so the reported code is 100790 + 3. In fast mode the first run gives 1, so
            // the code is 100780 + 1.
            if (tickCount < 2) {
                errorCode++;
            } else if (tickCount < 5) {
                errorCode += 2;
            } else if (tickCount < 30) {
                errorCode += 3;
            } else if (tickCount < 60) {
                errorCode += 4;
            } else {
                errorCode += 5;
            }
            ErrorReporter.report(errorCode);
            if (handler != null) {
                // Rescheduling uses the same interval that matches the increment above, so the
                // bands keep tracking elapsed time.
                handler.postDelayed(tickTask, fastMode ? 1000 : 5000);
            }
        }
    };

    private MeasurementsListener measurementsListener = new MeasurementsListener() {
        @Override
        public void onMeasurementsReceived(List<AmapGnssMeasurement> list, AmapGnssClock clock) {
            measurements.add(new AmapGnssMeasurementsEvent(list, clock));
            // Only one element is dropped per add, so if eventLimit is lowered the window shrinks
            // by one batch at a time.
            if (measurements.size() > GnssRemoteConfig.eventLimit) {
                measurements.remove(0);
            }
            // Every batch triggers a pass, and the gates inside processAlgos decide whether
            // anything actually runs.
            processAlgos();
        }

        @Override
        public void onStatusChanged(int status) {
        }
    };

    private SatelliteListener satelliteListener = new SatelliteListener() {
        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onSatelliteChanged(int svCount, float avgCn0, List<AmapSatellite> satellites) {
            // This listener is only added while a type 3 request is registered. The tick and unix
            // stamps travel with the list to the type 3 request.
            AlgoManager.this.satellites = satellites;
            satelliteTick = ServiceRegistry.getTracker().getTickTime();
            satelliteTimeMs = ServiceRegistry.getTracker().getUnixTime();
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }
    };

    private void startRgm() {
        if (!running) {
            // The measurement listener is attached only when this value is at least 26. Below
            // that, processAlgos also returns at once.
            if (SdkConfig.getNetworkType() >= 26) {
                ServiceRegistry.getPositioner().getGnssManager().addMeasurementsListener(measurementsListener, context);
            }
            sensorHelper.start();
            // state must be 1 here for processAlgos to proceed.
            state = ServiceRegistry.getBridge().startRgm();
            Logger2.info("gnssalgo", "rgm start");
        }
        // Set unconditionally, so repeated calls leave it running without restarting anything.
        running = true;
    }

    private void stopRgm() {
        if (running) {
            if (SdkConfig.getNetworkType() >= 26) {
                ServiceRegistry.getPositioner().getGnssManager().removeMeasurementsListener(measurementsListener);
            }
            ServiceRegistry.getBridge().stopRgm();
            state = 0;
            Logger2.info("gnssalgo", "rgm stop");
        }
        running = false;
    }

    /**
     * True only when the newest batch lies within 1200 ticks of both the last location and the
     * last satellite update. Example: batch 10000, location 9500, satellite 8700 gives differences
     * of 500 and 1300, so the result is false.
     */
    boolean hasFreshMeasurement() {
        AmapGnssMeasurementsEvent lastMeasurement = latestMeasurement();
        if (lastMeasurement == null) {
            return false;
        }

        if (Math.abs(lastMeasurement.tickTime - lastLocationTick) > 1200) {
            return false;
        }

        if (Math.abs(lastMeasurement.tickTime - satelliteTick) > 1200) {
            return false;
        }
        return true;
    }

    /**
     * Copies the cached measurements and locations into the chosen request and runs its processor.
     * The return statements make types 3, 0, 2 and 1 mutually exclusive in each pass.
     */
    private void processAlgos() {
        if (!running || SdkConfig.getNetworkType() < 26 || state != 1) {
            return;
        }
        if (algoByType.size() == 0
                || !sensorHelper.isRtkNavOk()) {
            return;
        }

        // Type 3 is chosen only when the detector is inside a fence with its model loaded and the
        // data is fresh. Otherwise control falls through to the lower types, even when type 3 is
        // registered.
        if (algoByType.containsKey(3)
                && fenceDetector != null && fenceDetector.isReady() && hasFreshMeasurement()) {
            AlgoRequest mixRequest = algoByType.get(3);
            if (mixRequest != null) {
                mixRequest.setMeasurements(measurements);
                mixRequest.setLocation(lastLocation);
                mixRequest.setLocationTime(lastLocationTime);
                mixRequest.setLocationTick(lastLocationTick);
                mixRequest.setUtcLocation(lastUtcLocation);
                mixRequest.setFenceId(fenceDetector.getFenceId());
                mixRequest.setSatellites(satellites, satelliteTick, satelliteTimeMs);
                if (mixAlgo == null) {
                    mixAlgo = new MixAlgo();
                }
                mixAlgo.process(mixRequest);
            }
            return;
        }

        if (algoByType.containsKey(0)) {
            AlgoRequest algoRequest = algoByType.get(0);
            if (algoRequest != null) {
                algoRequest.setMeasurements(measurements);
                algoRequest.setLocation(lastLocation);
                algoRequest.setLocationTime(lastLocationTime);
                algoRequest.setLocationTick(lastLocationTick);
                algoRequest.setUtcLocation(lastUtcLocation);
                algoRequest.setOrientation(driftHelper.getOrientation());

                // The rotation sensor is started together with the first creation of the reporter.
                // setOrientation above reads the tracker before update() runs in this pass.
                if (solutionAlgo == null) {
                    solutionAlgo = new GnssMeasurementReporter();
                    driftHelper.startSensor();
                }

                driftHelper.update();

                solutionAlgo.process(algoRequest);
            }
            // This return keeps types 2 and 1 idle while type 0 is registered.
            return;
        }

        if (algoByType.containsKey(2)) {
            AlgoRequest algoRequest = algoByType.get(2);
            if (algoRequest != null) {
                algoRequest.setMeasurements(measurements);
                algoRequest.setLocation(lastLocation);
                algoRequest.setFastMode(fastMode);
                algoRequest.setLocationTime(lastLocationTime);
                algoRequest.setLocationTick(lastLocationTick);
                if (coarseAlgo == null) {
                    coarseAlgo = new GnssDriftReporter();
                }
                // Example: a location at 1,000,000 ms with now at 1,001,500 ms is 1500 ms old,
                // which exceeds 1200, so type 2 is removed and removeAlgo may stop RGM. A
                // lastLocationTime of 0 means no location yet, and the check is skipped.
                if (lastLocationTime != 0 && ServiceRegistry.getTracker().getUnixTime() - lastLocationTime > 1200) {
                    // too old
                    removeAlgo(2);
                    return;
                }
                AmapGnssMeasurementsEvent lastMeasurement = latestMeasurement();
                // Example: a batch at 1,000,300 ms against a location at 1,000,000 ms is 300 apart
                // and passes. At 600 apart the request is prepared but not processed.
                if (lastMeasurement != null
                        && Math.abs(lastMeasurement.unixTimeMillis - lastLocationTime) < 500) {
                    coarseAlgo.process(algoRequest);
                }
            }
        } else if (algoByType.containsKey(1)) {
            // Type 1 runs only when type 2 is not registered.
            AlgoRequest algoRequest = algoByType.get(1);
            if (algoRequest != null) {
                algoRequest.setMeasurements(measurements);
                algoRequest.setLocation(lastLocation);
                algoRequest.setUtcLocation(lastUtcLocation);
                algoRequest.setLocationTime(lastLocationTime);
                algoRequest.setLocationTick(lastLocationTick);
                algoRequest.setFastMode(fastMode);
                if (fixAlgo == null) {
                    fixAlgo = new CallerexSoftReporter();
                }
                fixAlgo.process(algoRequest);
            }
        }

    }

    private AmapGnssMeasurementsEvent latestMeasurement() {
        if (measurements == null || measurements.size() == 0) {
            return null;
        }
        return measurements.get(measurements.size() - 1);
    }

    /**
     * Posts message 0, which MessageHandler handles by calling startRgm.
     */
    public void requestStop() {
        if (!initialized) {
            return;
        }
        sendMessage(0, 0, null);
    }

    /**
     * Posts message 3 with the type, which MessageHandler handles by calling removeAlgo for that
     * type.
     */
    public void requestPeriodic(int type) {
        if (!initialized) {
            return;
        }
        sendMessage(3, type, null);
    }

    /**
     * The read lock covers the null check and the send. A message sent before the looper callback
     * has set the handler is dropped.
     */
    private void sendMessage(int what, int arg1, Object obj) {
        lock.readLock().lock();
        try {
            if (handler != null) {
                handler.sendMessage(what, arg1, 0, obj);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Registration happens later on the looper thread through registerAlgo. A null request is
     * ignored there.
     */
    public void requestAlgo(int type, AlgoRequest algoRequest) {
        if (!initialized) {
            return;
        }
        sendMessage(2, type, algoRequest);
    }

    /**
     * Stores the location with the tracker's unix and tick times, which processAlgos and
     * hasFreshMeasurement compare with the measurements. The fence detector receives it on its own
     * handler.
     */
    public void onLocation(AmapLocation location) {
        lastLocation = location;
        lastLocationTime = ServiceRegistry.getTracker().getUnixTime();
        lastLocationTick = ServiceRegistry.getTracker().getTickTime();
        if (fenceDetector != null) {
            fenceDetector.onLocation(location);
        }
    }

    /**
     * Returns when disabled, on platform 12, or once initialized. Everything that needs the looper
     * is deferred to onLooperPrepared.
     */
    public void init(boolean enable) {
        if (!enable) {
            return;
        }
        if (SdkConfig.getPlatform() == 12) {
            return;
        }
        if (!initialized) {
            if (SdkConfig.getPlatform() == 8) {
                Logger2.debug("gnssalgo", "init");
            }
            handlerThread = ServiceRegistry.getSession().createThread("GnssAlgoManager", 10, new LooperCallback() {
                @Override
                public void onLooperPrepared(AlgoContext amapAlinkManager) {
                    if (SdkConfig.getPlatform() == 8) {
                        Logger2.debug("gnssalgo",
                                "onAmapLooperPrepared, isRemoteProcess:" + enable
                                        + ", localCloud:" + CloudConfig.getInstance().toString());
                    }
                    AlgoManager.this.context = amapAlinkManager;
                    // context must be assigned first, because the handler and EphemerisLoader are
                    // both built from it.
                    AlgoManager.this.handler = ServiceRegistry.getSession().createHandler(context, new MessageHandler());
                    AlgoManager.this.sensorHelper = new EphemerisLoader(context);
                    AlgoManager.this.driftHelper = new RotationVectorTracker();
                    // Each config section defaults to an empty object. If any step throws, it is
                    // logged, initialized is still set, and fenceDetector may stay null, so type 3
                    // never runs.
                    try {
                        JSONObject filterConf = CloudConfig.getInstance().getJsonConfig("gnssrtk", new JSONObject());
                        GnssRemoteConfig.applyFilterConfig(filterConf);
                        JSONObject solutionConf = CloudConfig.getInstance().getJsonConfig("gnsssoft", new JSONObject());
                        GnssRemoteConfig.applySoftConfig(solutionConf);
                        JSONObject driftConf = CloudConfig.getInstance().getJsonConfig("gnssdrift", new JSONObject());
                        GnssRemoteConfig.applyDriftConfig(driftConf);
                        JSONObject d3maFenceConf = CloudConfig.getInstance().getJsonConfig("gnss3dma", new JSONObject());
                        GnssRemoteConfig.apply3dConfig(d3maFenceConf);
                        if (SdkConfig.getPlatform() == 8) {
                            Logger2.debug("gnssalgo", "GnssAlgoConfig.s3dmaEnable:" + GnssRemoteConfig.threeDimAssist);
                        }
                        // The fence detector exists only when the 3D assist flag is on.
                        // processAlgos treats a null detector as not ready.
                        if (GnssRemoteConfig.threeDimAssist) {
                            fenceDetector = new Gnss3dmaDetector(amapAlinkManager);
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                    initialized = true;
                }
            });
            handlerThread.start();
        }
    }

    /**
     * Posts message 1, which MessageHandler handles by calling stopRgm.
     */
    public void requestTick() {
        if (!initialized) {
            return;
        }
        sendMessage(1, 0, null);
    }

    /**
     * Stamps the passed location object itself with the tracker's current unix time before it is
     * stored and fed to the fence detector.
     */
    public void onUtcLocation(AmapLocation location) {
        lastUtcLocation = location;
        lastUtcLocation.setLocationUtcTime(ServiceRegistry.getTracker().getUnixTime());
        if (fenceDetector != null) {
            fenceDetector.onLocation(location);
        }
    }

    /**
     * Sets distanceLimit to 900 or 4500, which is 0.9 of 1000 or 5000. The flag also sets the tick
     * interval and is passed to type 1 and 2 requests.
     */
    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
        if (fastMode) {
            GnssRemoteConfig.distanceLimit = 1000 * 0.9f;
        } else {
            GnssRemoteConfig.distanceLimit = 5000 * 0.9f;
        }
    }

    /**
     * Runs on the looper thread and maps message codes: 0 starts RGM, 1 stops it, 2 registers, 3
     * removes, and 4 tears everything down and quits the looper.
     */
    private final class MessageHandler implements MessageListener {

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 0:
                    startRgm();
                    break;
                case 1:
                    stopRgm();
                    break;
                case 2:
                    if (obj == null) {
                        return;
                    }
                    AlgoRequest algoRequest = (AlgoRequest) obj;
                    registerAlgo(arg1, algoRequest);
                    break;
                case 3:
                    removeAlgo(arg1);
                    break;
                case 4:
                    stopRgm();
                    ServiceRegistry.getPositioner().getGnssManager().removeSatelliteListener(satelliteListener);
                    ServiceRegistry.getBridge().destroy3dma();
                    if (sensorHelper != null) {
                        sensorHelper.stop();
                    }
                    if (driftHelper != null) {
                        driftHelper.release();
                    }
                    if (context != null) {
                        context.quit();
                    }
                    break;
            }
        }

    }

    /**
     * Unregisters the type. Removing type 3 detaches the satellite listener, and removing type 1
     * cancels the tick task.
     */
    private void removeAlgo(int type) {
        algoByType.remove(type);
        Logger2.info("gnssalgo", "remove gnss algo type is : " + type);
        if (type == 3) {
            ServiceRegistry.getPositioner().getGnssManager().removeSatelliteListener(satelliteListener);
        }
        // RGM stops only when no request is left and both the soft and drift remote flags are off.
        if (algoByType.size() == 0 &&
                !GnssRemoteConfig.softEnabled &&
                !GnssRemoteConfig.driftEnabled) {
            stopRgm();
        }
        if (type == 1 && handler != null) {
            handler.removeCallbacks(tickTask);
            timerActive = false;
        }
    }

    /**
     * Starts RGM before storing the request. A second request of the same type replaces the first.
     */
    private void registerAlgo(int type, AlgoRequest algoRequest) {
        startRgm();
        // 注册回调
        algoByType.put(type, algoRequest);
        if (type == 3) {
            ServiceRegistry.getPositioner().getGnssManager().addSatelliteListener(satelliteListener, context);
        }
        Logger2.info("gnssalgo", "request gnss algo type is : " + type);

        // 启动1hz以下的定时器
        if (type == 1 && handler != null) {
            // Resetting the count and clearing any pending post means that re-registering type 1
            // restarts at the first band instead of running two timers.
            tickCount = 0;
            timerActive = true;
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, fastMode ? 1000 : 5000);
        }

        // Type 2 gets an immediate pass on the cached data, unless type 0 is registered and would
        // take priority anyway.
        if (!algoByType.containsKey(0)
                && type == 2) {
            processAlgos();
        }
    }
}
