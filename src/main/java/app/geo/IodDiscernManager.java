/*
 * Labels each delivered location with an iod code and a confidence score, and pushes them to the
 * native bridge and to the shared location state. start() copies the model assets, loads the cloud
 * CN0 parameters and initializes the bridge model. Only when that succeeds are the providers
 * created and started set; until then every other callback returns early. onLocation tries sources
 * in priority order: a high-accuracy moving GPS fix, then the satellite-based GnssIodProvider,
 * then the measurement-based RawIodProvider, then road-match heuristics, and finally overrides
 * from the last network result and the scene list. The iod and iodConfidence fields are shared
 * state: updateIod writes them and the inner helpers read them.
 */
package app.geo;

import algo.AlgoContext;
import app.algo.MainHandler;
import app.cloud.CloudModelLoader;
import app.core.ServiceRegistry;
import app.ephemeris.EphemerisListener;
import app.ephemeris.EphemerisManager;
import app.gnss.MeasurementsListener;
import app.gnss.SatelliteListener;
import app.location2.CloudSwitchPrefs;
import app.location2.LocationState;
import logging.Logger2;
import app.request.LocationRequestListener;
import app.stats.ErrorReporter;
import app.util.FileUtils2;
import app.util.LocationUtils;
import app.util.ManufacturerUtils;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.type.location.Location;
import device.SdkConfig;
import java.io.File;
import java.util.List;
import location.guard.LocationGuard;

public class IodDiscernManager implements LocationDispatcher.LocationFilter {
    private static final String TAG = "IodDiscern2";
    public AlgoContext gnssSource;
    public GnssIodProvider gnssIod;
    public RawIodProvider rawIod;
    public NetworkIodHelper networkIod;
    public boolean started;
    public boolean resetPending;
    /**
     * Throttle window for the providers. A result younger than fixIntervalMs - 200 ms is reused,
     * so with 2000 a new computation runs at most once every 1800 ms. It is also the maximum age
     * of a GPS fix that tryGnssIod will accept.
     */
    public int fixIntervalMs = 2000;
    /**
     * -1 in iod and iodConfidence means no decision yet; reset puts both back to -1.
     */
    public int iod = -1;
    public int iodConfidence = -1;
    /**
     * Written only by setTunnelState. It enables the low-speed downgrade to 1, and it keeps the
     * scene-list override from choosing 2.
     */
    public boolean scenarioEnabled;
    public boolean rawGnssEnabled;
    /**
     * When true, a fix with subtype 770 from a device where ManufacturerUtils.isHuawei holds is
     * never treated as high quality.
     */
    public boolean rejectSubType770;
    public String appKey;
    public CloudModelLoader cn0Loader;
    public MainHandler modelConfig;

    public IodDiscernManager(int intervalMs, boolean rawEnabled, boolean reject770, String appKey) {
        this.fixIntervalMs = intervalMs;
        this.rawGnssEnabled = rawEnabled;
        this.rejectSubType770 = reject770;
        this.appKey = appKey;
    }

    @Override
    public void start(AlgoContext source) {
        this.gnssSource = source;
        this.modelConfig = ServiceRegistry.getSession().obtainHandler(source, null);

        // Only on platform code 8, the model archive is unpacked from the working directory into
        // the current directory before the asset copy.
        if (SdkConfig.getPlatform() == 8) {
            FileUtils2.unzip(new File(
                    System.getProperty("user.dir") + File.separator
                            + CloudSdkUtils.b("iod_model_name", "iod_model.zip"))
                    .getAbsolutePath(), ".", true);
        }
        // 将 assets 中的模型文件拷贝到公共目录
        String modelDir = FileUtils2.getStorageDir() + "/gnss/model/RF";
        // The copy result decides whether IOD is initialized at all; a failed copy leaves started
        // false, so onLocation and onRawLocation do nothing.
        boolean iodEnabled = ServiceRegistry.getTracker().copyAsset("model/RF", modelDir);

        if (SdkConfig.getPlatform() == 8) {
            Logger2.debug(TAG, "init release model success: " + iodEnabled);
        }

        // 云控参数（CN0 模型配置）
        this.cn0Loader = new CloudModelLoader(source, "gnss_cn0_model", "https://models.example/model/get") {
            @Override
            public int getModelType() {
                return 3;
            }

            @Override
            public int getUpdatePolicy() {
                return 0;
            }

            @Override
            public void onResult(boolean changed, long version, String data) {
                if (changed) {
                    CloudSwitchPrefs.putString("iod_model_settings", data);
                }
            }
        };
        this.cn0Loader.load();

        if (iodEnabled) {
            // initModel must return exactly 1. Any other value is logged and leaves the providers
            // null and started false.
            int ok = ServiceRegistry.getBridge().initModel(modelDir, loadModelParams());
            if (ok == 1) {
                this.gnssIod = new GnssIodProvider();
                this.networkIod = new NetworkIodHelper();
                // rawIod stays null when raw GNSS is disabled, so every use of it is null-checked.
                if (rawGnssEnabled) {
                    this.rawIod = new RawIodProvider();
                }
                // Feeds ephemeris files to the bridge for the raw and satellite computations; stop
                // removes this listener.
                EphemerisManager.getInstance().addListener(this.ephemerisListener, this.gnssSource);
                this.started = true;
            } else {
                Logger2.warn(TAG, "init : " + ok);
            }
            if (SdkConfig.getPlatform() == 8) {
                Logger2.debug(TAG, "init iod success: " + ok);
            }
        } else {
            Logger2.warn(TAG, "assets is: " + iodEnabled);
        }
    }

    @Override
    public void reset() {
        if (!started) {
            return;
        }
        // Clearing only happens while resetPending is set; the flag is consumed so that one
        // request causes one clear.
        if (!resetPending) {
            return;
        }
        resetPending = false;
        stopProviders();
        iod = -1;
        iodConfidence = -1;
    }

    @Override
    public void onLocation(AmapLocation location) {
        // Rejects locations that fail isLocationCorrect as well as any call made before a
        // successful start.
        if (!started || !AmapLocation.isLocationCorrect(location)) {
            return;
        }

        long now = ServiceRegistry.getTracker().getElapsedTime();
        String provider = location.getProvider();
        boolean highQualityGps = isHighQualityGps(location);
        int useIod;
        int useConf;

        // A GPS fix that passes isHighQualityGps wins outright with 2/100, which is also sent to
        // the bridge. All providers are then stopped, because their listeners are not needed while
        // such fixes arrive.
        if (highQualityGps) {
            // 优质 GPS，判定为室外
            useIod = 2;
            useConf = 100;
            updateIod(now, 2, 100, true);
            stopProviders();
        } else if (gnssIod.tryGnssIod(now)) {
            // 优先根据 GNSS 判定
            useIod = iod;
            useConf = iodConfidence;
            if (rawIod != null) {
                rawIod.stop();
            }
            // Example: scene 7 with scenarioEnabled, iod 2 at confidence 60 and speed 0.5 becomes
            // 1/104; this change does reach the bridge.
            if (scenarioEnabled && (LocationState.getSceneType() == 7 || LocationState.getSceneType() == 4)
                    && useIod == 2 && useConf < 80 && location.getSpeed() < 1.4d) {
                // gnss 判定室外但置信度低且低速，改为室内
                updateIod(now, 1, 104, true);
                useIod = 1;
                useConf = 104;
            }
            // 根据网络定位结果识别停车场等场景
            AmapLocationNetwork network = ServiceRegistry.getMotionDetector().getLastNetworkLocation();
            if ((useIod == 1 || useIod == 0) && network != null) {
                String motion = network.getRetype();
                String motionSub = network.getResubtype();
                // parkInfo takes precedence over retype 3, whose subtype 2 maps to 3 and subtype 4
                // maps to 4; any other combination keeps the current value.
                if (network.has("parkInfo")) {
                    useIod = 5;
                    useConf = 70;
                } else if ("3".equals(motion) && "2".equals(motionSub)) {
                    useIod = 3;
                    useConf = 90;
                } else if ("3".equals(motion) && "4".equals(motionSub)) {
                    useIod = 4;
                    useConf = 90;
                }
            }
        } else if (!"gps".equals(provider)) {
            // 融合 Raw 层判断
            if (rawIod != null && rawIod.tryRawIod(now)) {
                useIod = iod;
                useConf = iodConfidence;
            } else if (isOnRamp()) {
                useConf = 101;
                updateIod(now, 1, useConf, true);
                useIod = 1;
            } else if (isOnSuitableRoad()) {
                useConf = 102;
                updateIod(now, 2, useConf, true);
                useIod = 2;
            } else if (!isNavReady() || !LocationGuard.getInstance().isMoving()) {
                useConf = 50;
                updateIod(now, 1, useConf, true);
                useIod = 1;
            } else {
                useConf = 103;
                updateIod(now, 2, useConf, true);
                useIod = 2;
            }

            AmapLocationNetwork network = ServiceRegistry.getMotionDetector().getLastNetworkLocation();
            // Unlike the GNSS branch, this applies to every value except 2, including a -1
            // produced by the raw computation.
            if (useIod != 2 && network != null) {
                String motion = network.getRetype();
                String motionSub = network.getResubtype();
                if (network.has("parkInfo")) {
                    useIod = 5;
                    useConf = 70;
                } else if ("3".equals(motion) && "2".equals(motionSub)) {
                    useIod = 3;
                    useConf = 90;
                } else if ("3".equals(motion) && "4".equals(motionSub)) {
                    useIod = 4;
                    useConf = 90;
                }
            }
        } else {
            // A GPS location that the satellite provider could not handle yields no decision.
            useIod = -1;
            useConf = -1;
        }

        // Scene-list override for a moving app with iod 1 that is not on a ramp. Example: on a
        // suitable road with scenarioEnabled false the result is 2; with scenarioEnabled true or
        // off such a road it is 0. The confidence is 105 in both cases.
        if (useIod == 1 && LocationState.isSceneListed(appKey)
                && LocationGuard.getInstance().isMoving() && !isOnRamp()) {
            int sceneIod = (!isOnSuitableRoad() || scenarioEnabled) ? 0 : 2;
            updateIod(now, sceneIod, 105, true);
            useIod = sceneIod;
            useConf = 105;
        }

        // A code of 0 is published as -1 in the attributes. setIod carries the shared value, not
        // useIod, unless useIod is -1.
        location.putOptAttr("scence", useIod == 0 ? -1 : useIod);
        location.putOptAttr("confidence", useIod == 0 ? -1 : useConf);
        location.setIod(useIod == -1 ? -1 : iod);
        location.setIodConfidence(useIod == -1 ? -1 : iodConfidence);

        // Sent on every accepted location, even when both values are -1.
        LocationState.onCommand("cmdappiod", iod, iodConfidence, null);

        networkIod.updateLocation(location);
        if (useIod != -1) {
            // Example payload: "2,100". Nothing is written when there is no decision.
            NetworkLocatorParam.getInstance().put("iod", iod + "," + iodConfidence);
        }
    }

    @Override
    public void onRawLocation(AmapLocation location) {
        if (!started || !AmapLocation.isLocationCorrect(location)) {
            return;
        }
        // Only GPS fixes feed the providers and the bridge position.
        if (!"gps".equals(location.getProvider())) {
            return;
        }
        // tryGnssIod uses this fix for its high-quality shortcut, and tryRawIod uses it as the
        // receiver position.
        gnssIod.updateLocation(location);
        if (rawIod != null) {
            rawIod.updateLocation(location);
        }
        ServiceRegistry.getBridge().updateGpsLocation(
                location.getLocationUtcTime(),
                ServiceRegistry.getTracker().getElapsedTime(),
                location.getLatitude(), location.getLongitude(), location.getAltitude(),
                location.getSpeed(), location.getBearing(), location.getAccuracy());
    }

    @Override
    public void onFix(AmapLocation location, boolean timeout) {
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        // reset clears state only when resetPending is set, but the ephemeris listener is removed
        // either way.
        reset();
        EphemerisManager.getInstance().removeListener(this.ephemerisListener);
        started = false;
    }

    @Override
    public void setTunnelState(boolean scene) {
        scenarioEnabled = scene;
    }

    // 星历加载回调
    public EphemerisListener ephemerisListener = new EphemerisListener() {
        @Override
        public void onEphemerisLoaded(String filePath, String fileName) {
            if (LocationUtils.isEmpty(filePath)) {
                return;
            }
            int ok = 0;
            // Any failure in the bridge load is swallowed; ok then stays 0 and is only logged.
            try {
                ok = ServiceRegistry.getBridge().loadEphemeris(filePath);
            } catch (Throwable ignored) {
            }
            Logger2.info(TAG, " Ephemeris filePath:" + filePath + ", " + fileName + ", rtkNavOk :" + ok);
        }
    };

    /**
     * With first false, only the fields change and the bridge keeps its previous value. Raw
     * results and computed satellite results take that path.
     */
    public final void updateIod(long time, int iodValue, int conf, boolean first) {
        iod = iodValue;
        iodConfidence = conf;
        if (first) {
            ServiceRegistry.getBridge().setIod(time, iodValue, conf);
        }
    }

    /**
     * Example: a gps fix with accuracy 8 and speed 3.0 qualifies; speed 2.5 or accuracy 12 does
     * not. The subtype 770 exclusion applies only when the manufacturer check, the subtype and
     * rejectSubType770 all hold.
     */
    public final boolean isHighQualityGps(AmapLocation location) {
        return location != null
                && "gps".equals(location.getProvider())
                && location.getAccuracy() <= 10.0f
                && location.getSpeed() >= 2.8
                && (!ManufacturerUtils.isHuawei() || location.getSubType() != 770
                || !rejectSubType770);
    }

    /**
     * 判断当前是否走在合适的道路上
     */
    public final boolean isOnSuitableRoad() {
        // The match result counts only while navigating and only when its UTC time is at most 3000
        // ms behind the current time; otherwise the result is false.
        if (isNavReady() && LocationState.getMatchResult() != null
                && (ServiceRegistry.getTracker().getCurrentTime()
                - LocationState.getMatchResult().getLocationUtcTime()) <= 3000) {
            return LocationState.getMatchResult().getRoadClass() == 0
                    || LocationState.getMatchResult().getRoadClass() == 1
                    || LocationState.getMatchResult().getRoadClass() == 2
                    || LocationState.getMatchResult().getLinkType() == 4
                    || LocationState.getMatchResult().getFormWay() == 3
                    || LocationState.getMatchResult().getFormWay() == 6
                    || LocationState.getMatchResult().getFormWay() == 8;
        }
        return false;
    }

    /**
     * 判断近 3 秒内匹配道路的 linkType 是否为 2
     */
    public final boolean isOnRamp() {
        // Shares the 3000 ms freshness rule with isOnSuitableRoad, so a stale match never counts
        // as a ramp.
        return isNavReady() && LocationState.getMatchResult() != null
                && (ServiceRegistry.getTracker().getCurrentTime()
                - LocationState.getMatchResult().getLocationUtcTime()) <= 3000
                && LocationState.getMatchResult().getLinkType() == 2;
    }

    /**
     * 导航中且场景类型不为 7
     */
    public final boolean isNavReady() {
        return LocationState.isNavigating() && LocationState.getSceneType() != 7;
    }

    /**
     * Example: "1,2,x,4" fails on the third value after the first two were already written, giving
     * {1.0, 2.0, 28.41, 7.75}. Fewer than four parts keeps all defaults.
     */
    public final double[] loadModelParams() {
        double[] defaults = {26.87d, 8.56d, 28.41d, 7.75d};
        try {
            String data = CloudSwitchPrefs.getString("iod_model_settings", "");
            if (!LocationUtils.isEmpty(data)) {
                String[] parts = data.split(",");
                if (parts.length >= 4) {
                    defaults[0] = Double.parseDouble(parts[0]);
                    defaults[1] = Double.parseDouble(parts[1]);
                    defaults[2] = Double.parseDouble(parts[2]);
                    defaults[3] = Double.parseDouble(parts[3]);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return defaults;
    }

    /**
     * Each stop is guarded by its own flag, so repeated calls do nothing extra.
     */
    public final void stopProviders() {
        networkIod.unregisterNetwork();
        gnssIod.stop();
        if (rawIod != null) {
            rawIod.stop();
        }
    }

    // 网络定位快速室内外判断
    public class NetworkIodHelper {
        public boolean registered;
        public LocationRequestListener networkListener;

        public NetworkIodHelper() {
            networkListener = new LocationRequestListener(32) {
                @Override
                public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
                    // Counts every network result, and additionally those whose location type is
                    // 1.
                    if (location != null) {
                        ErrorReporter.report(100824);
                        int loc = location.getLocType();
                        if (loc == 1) {
                            ErrorReporter.report(100825);
                        }
                    }
                }
            };
            networkListener.setInterval(3000);
            networkListener.setContinuous(false);
        }

        public final void unregisterNetwork() {
            if (!registered) {
                return;
            }
            ServiceRegistry.getMotionDetector().removeListener(networkListener);
            registered = false;
        }

        public final void startNetwork() {
            // The registered flag keeps addListener and removeListener from running twice.
            if (registered) {
                return;
            }
            if (!canRegister()) {
                return;
            }
            ServiceRegistry.getMotionDetector().addListener(networkListener, false, gnssSource);
            registered = true;
        }

        public void updateLocation(AmapLocation location) {
            // A network location arriving here means a result exists, so the request ends.
            if (location instanceof AmapLocationNetwork) {
                unregisterNetwork();
                return;
            }
            // Copies semantics and any parkInfo from the last network result onto this location;
            // the network request starts only when no such result exists.
            Location motion = ServiceRegistry.getMotionDetector().getLastNetworkLocation();
            if (motion != null) {
                location.setSemantics(motion.getSemantics());
                byte[] park = (byte[]) motion.getOptAttr("parkInfo");
                if (park != null) {
                    location.putOptAttr("parkInfo", park);
                }
            } else if (iod == 1 || iod == 0) {
                startNetwork();
            }
            // Code 2 always drops the request, even right after startNetwork.
            if (iod == 2) {
                unregisterNetwork();
            }
        }

        /**
         * Registration needs the GNSS provider enabled, the network provider available and the app
         * in the foreground; each failure is reported before returning false.
         */
        public final boolean canRegister() {
            if (!ServiceRegistry.getPositioner().getGnssProvider().isEnabled()) {
                ErrorReporter.report(100832);
                return false;
            } else if (!ServiceRegistry.getPositioner().getNetworkProvider().isAvailable()) {
                ErrorReporter.report(100830);
                return false;
            } else if (!LocationState.isAppForeground()) {
                ErrorReporter.report(100830);
                return false;
            }
            return true;
        }
    }

    /**
     * Base class for the providers: start and stop are idempotent through started, and subclasses
     * supply the listener registration in onStart and onStop.
     */
    public abstract class IodProvider {
        public boolean started;
        public long lastResultTime;
        public AmapLocation lastLocation;
        public long lastLocationTime;

        public void start() {
            if (started) {
                return;
            }
            started = true;
            onStart();
        }

        public void updateLocation(AmapLocation location) {
            this.lastLocationTime = ServiceRegistry.getTracker().getElapsedTime();
            this.lastLocation = location;
        }

        public void stop() {
            if (!started) {
                return;
            }
            started = false;
            onStop();
        }

        public abstract void onStart();

        public abstract void onStop();
    }

    // 通过 GNSS Measure 计算 IOD
    public class RawIodProvider extends IodProvider {

        /**
         * Measurements are read through getLastMeasurements in tryRawIod rather than through these
         * callbacks; the registration keeps them flowing.
         */
        public MeasurementsListener rawListener = new MeasurementsListener() {
            @Override
            public void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            }

            @Override
            public void onStatusChanged(int status) {
            }
        };

        @Override
        public void onStart() {
            ServiceRegistry.getPositioner().getGnssProvider().addMeasurementsListener(this.rawListener, gnssSource);
        }

        @Override
        public void onStop() {
            ServiceRegistry.getPositioner().getGnssProvider().removeMeasurementsListener(this.rawListener);
        }

        /**
         * Starts lazily on first use. It needs data as [measurement list, clock] and a stored GPS
         * fix. The bridge fills out with {iod, confidence}, and -1 stays when nothing is written.
         */
        public boolean tryRawIod(long now) {
            start();
            // lastResultTime starts at 0, so the first call computes. Example: with the 2000
            // default, a call 1500 ms after the last result returns true and keeps the stored
            // values.
            if (now - lastResultTime <= fixIntervalMs - 200) {
                return true;
            }
            Object[] data = ServiceRegistry.getPositioner().getGnssProvider().getLastMeasurements();
            if (data == null || data.length < 2) {
                return false;
            }
            if (lastLocation == null) {
                return false;
            }
            int[] out = new int[]{-1, -1};
            ServiceRegistry.getBridge().computeRawIod(
                    (List<AmapGnssMeasurement>) data[0],
                    (AmapGnssClock) data[1],
                    now,
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    lastLocation.getAltitude(),
                    out);
            updateIod(now, out[0], out[1], false);
            lastResultTime = now;
            return true;
        }

    }

    // GNSS 定位判断 IOD
    public class GnssIodProvider extends IodProvider {
        public SatelliteListener satelliteListener = new SatelliteListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onFirstFix(int ttff) {
            }

            @Override
            public void onSatelliteChanged(int count, float max, List<AmapSatellite> satellites) {
            }
        };

        @Override
        public void updateLocation(AmapLocation location) {
            lastLocation = location;
            lastLocationTime = ServiceRegistry.getTracker().getElapsedTime();
        }

        @Override
        public void onStart() {
            ServiceRegistry.getPositioner().getGnssProvider().addSatelliteListener(satelliteListener, gnssSource);
        }

        @Override
        public void onStop() {
            ServiceRegistry.getPositioner().getGnssProvider().removeSatelliteListener(satelliteListener);
        }

        /**
         * If the stored GPS fix is at most fixIntervalMs old and high quality, the result is 2/100
         * and it goes to the bridge. Otherwise the bridge computes from the last satellites, and
         * the call returns false when there are none.
         */
        public boolean tryGnssIod(long now) {
            start();
            if (now - lastResultTime <= fixIntervalMs - 200) {
                return true;
            }
            boolean isGpsResult = lastLocation != null
                    && now - lastLocationTime <= fixIntervalMs
                    && isHighQualityGps(lastLocation);
            int iodValue;
            int conf;
            if (isGpsResult) {
                iodValue = 2;
                conf = 100;
            } else {
                if (ServiceRegistry.getPositioner().getGnssProvider().getLastSatellites() == null) {
                    return false;
                }
                int[] res = new int[]{-1, -1};
                ServiceRegistry.getBridge().computeSatelliteIod(
                        ServiceRegistry.getPositioner().getGnssProvider().getLastSatellites(), now, res);
                iodValue = res[0];
                conf = res[1];
            }
            updateIod(now, iodValue, conf, isGpsResult);
            lastResultTime = now;
            return true;
        }
    }

}
