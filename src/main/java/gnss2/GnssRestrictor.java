/*
 * GnssRestrictor is a process-wide singleton that tells callers whether a GNSS fix should be
 * restricted. loadFences reads cloud config and creates an asynchronous FenceLoader, whose file
 * callback fills two parallel lists of rectangles: a gps fence and its paired net fence.
 * checkLocation feeds each fix to the loader; once the fences are ready, a fix inside a gps fence
 * needs a network fix no older than 30 s. Without one, it issues a single network request and
 * answers 3; with one, it answers 1 if that network fix lies in the paired net fence. Every other
 * case cancels any pending network request and answers 2.
 */
package gnss2;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.util.FileUtils2;
import app.util.LocationUtils;

import app.core.ServiceRegistry;

import app.geofence.FenceLoader;
import app.geofence.FenceRegion;

import report.ErrorReporter;

import device.SdkConfig;

import algo.AlgoContext;

import logging.Logger2;

import request.LocationRequestListener;

import codec.ByteCodec;

import cloud.CloudConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnssRestrictor {

    private AlgoContext locationConfig;
    /**
     * This default is replaced by the cloud "url" value when loadFences reads the config;
     * resolveUrl returns whatever is current.
     */
    private String url = "https://fence-service.example/gnss-2fence";
    private FenceLoader fenceLoader;
    /**
     * Set only from the cloud "enable" flag in loadFences; while false, checkLocation always
     * returns 2.
     */
    private boolean enabled;

    /**
     * Volatile because the asynchronous file callback sets it while checkLocation reads it on the
     * caller's thread.
     */
    private volatile boolean ready = false;

    private AmapLocation lastLocation = null;
    private long requestTime;
    /**
     * True from the network request until a network callback arrives or removeNetworkUpdates runs,
     * so at most one request is outstanding.
     */
    private boolean requesting;

    /**
     * Parallel lists: netFences at index i belongs to gpsFences at index i, and entries are only
     * ever appended in pairs.
     */
    private List<Fence> gpsFences = new ArrayList<>();
    private List<Fence> netFences = new ArrayList<>();

    private final ReentrantReadWriteLock fenceLock = new ReentrantReadWriteLock();

    private static volatile GnssRestrictor instance = null;
    private static Object instanceLock = new Object();

    public static GnssRestrictor getInstance() {
        // Double-checked locking; the volatile instance makes the second null check see a fully
        // built object.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GnssRestrictor();
                }
            }
        }
        return instance;
    }

    /**
     * 返回gps限制结果，1: gps限制，2: 正常gps，3: 等待网络位置
     */
    public int checkLocation(AmapLocation location) {
        if (!enabled) {
            return 2;
        }

        // The loader sees every location before the ready check, which lets the fence file be
        // loaded in the first place.
        if (fenceLoader != null) {
            // 加载文件
            fenceLoader.onLocation(location);
        }

        if (!ready || location == null) {
            // 没准备好
            return 2;
        }

        try {
            fenceLock.readLock().lock();
            for (int i = 0; i < gpsFences.size(); ++i) {
                if (gpsFences.get(i).contains(location.getLatitude(), location.getLongitude())) {
                    // 查看网络在不在对应围栏范围内
                    if (lastLocation == null || ServiceRegistry.getTracker().nowMillis() - requestTime >= 30000) {

                        // A request is already outstanding, so the method waits (3) instead of
                        // registering again.
                        if (requesting) {
                            Logger2.log("gnssres", "network unavailable:" + (ServiceRegistry.getTracker().nowMillis() - requestTime) / 1000);
                            return 3;
                        }
                        // 走网络
                        requesting = true;
                        Logger2.log("gnssres", "gps in fence request network");
                        ServiceRegistry.getMotionDetector().requestUpdates(networkRequest, false, locationConfig);
                        return 3;
                    }
                    // The size check guards the paired index. A miss here does not return, so
                    // later gps fences are still tried.
                    if (netFences.size() > i && netFences.get(i).contains(lastLocation.getLatitude(), lastLocation.getLongitude())) {
                        ErrorReporter.report(100771, netFences.get(i).md5Id.getBytes());
                        return 1;
                    }
                }
            }
        } finally {
            fenceLock.readLock().unlock();
        }

        // Reached when no gps fence yields a decision, so any pending network request is
        // cancelled.
        removeNetworkUpdates();
        return 2;
    }

    public void loadFences(AlgoContext config, boolean restrictorEnable) {
        // When the caller disables the restrictor, nothing changes, including a previously loaded
        // loader.
        if (!restrictorEnable) {
            return;
        }

        try {
            JSONObject object = CloudConfig.getInstance().getJsonObject("restrictor", new JSONObject());

            enabled = object.optBoolean("enable", false);
            if (!enabled) {
                Logger2.log("110153", "cloud enable is close");
                return;
            }

            url = object.optString("url", url);
        } catch (Exception e) {
            // A config read failure is only logged, and setup continues with the current enabled
            // and url values.
            Logger2.logException(e);
        }

        this.locationConfig = config;
        // The network request is one-shot with a 20 s interval; checkLocation re-registers it when
        // needed.
        networkRequest.setIntervalMs(20 * 1000);
        networkRequest.setRepeat(false);

        String path = FileUtils2.getStorageDir();
        path += "/fences/restrictor";
        // Cleared before the new loader exists so checkLocation answers 2 until the new file has
        // parsed.
        ready = false;
        fenceLoader = new FenceLoader("GnssRestrictor", path, locationConfig) {

            @Override
            public String resolveUrl() {
                return url;
            }

            @Override
            public void onFileLoaded(File file, AmapLocation lastFix) {
                if (file == null) {
                    ErrorReporter.reportError(110153, "file is null".getBytes());
                    return;
                }
                String json = FileUtils2.readFileToString(file);
                if (LocationUtils.isEmpty(json)) {
                    Logger2.log("110153", "file read is null");
                    return;
                }
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); ++i) {
                        try {
                            JSONObject object = (JSONObject) array.get(i);
                            Fence gpsFence = Fence.parseFenceOrNull(object.optString("gps", null));
                            Fence netFence = Fence.parseFenceOrNull(object.optString("net", null));
                            netFence.md5Id = object.optString("md5id", "");
                            if (gpsFence != null) {
                                gpsFences.add(gpsFence);
                                netFences.add(netFence);
                            }
                        } catch (Exception e) {
                            Logger2.logException(e);
                        }
                    }
                    // Ready needs at least one pair and equal list sizes, which keeps index i
                    // valid in both lists.
                    if (gpsFences.size() > 0 && gpsFences.size() == netFences.size()) {
                        ready = true;
                    }
                    Logger2.log("110153", "is ready: " + ready + "," + gpsFences.size() + "," + SdkConfig.getApiKey2());
                } catch (Exception exp) {
                    Logger2.logException(exp);
                }
            }

            @Override
            public boolean isAsync() {
                return true;
            }
        };
    }

    private void removeNetworkUpdates() {
        if (requesting) {
            ServiceRegistry.getMotionDetector().removeUpdates(networkRequest);
            Logger2.log("gnssres", "removeUpdatesGnssRestrictor");
        }
        // Cleared even when no request was pending, so the next fence hit may request again.
        requesting = false;
    }

    private LocationRequestListener networkRequest = new LocationRequestListener(8) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
            // Cleared on every callback, even a rejected fix, so a later checkLocation can retry;
            // only correct fixes update lastLocation and its time.
            requesting = false;
            if (location != null && location.isCorrect()) {
                lastLocation = location;
                requestTime = ServiceRegistry.getTracker().nowMillis();
            }
        }
    };

    /**
     * Rectangle fence whose containment test comes from FenceRegion; md5Id is sent with the
     * restriction report.
     */
    public static class Fence extends FenceRegion {

        String md5Id = "";

        Fence(double leftLon, double rightLon, double topLat, double bottomLat) {
            super(leftLon, rightLon, topLat, bottomLat);
        }

        static Fence parseFenceOrNull(String encoded) {
            return parseFence(encoded);
        }

        /**
         * After ByteCodec decoding, the text must hold at least four comma-separated numbers in
         * the order left lon, top lat, right lon, bottom lat. For example, "1, 2, 3, 4" gives left
         * 1, top 2, right 3, bottom 4; extra fields are ignored. Fewer fields or a parse error
         * give null.
         */
        private static Fence parseFence(String encoded) {
            if (LocationUtils.isEmpty(encoded)) {
                return null;
            }
            try {
                byte[] bytes = ByteCodec.decode(encoded, 2);
                String tmpString = new String(bytes);
                String[] fields = tmpString.split(",");
                if (fields.length < 4) {
                    return null;
                }
                double leftLongitude = Double.parseDouble(fields[0].trim());
                double topLatitude = Double.parseDouble(fields[1].trim());
                double rightLongitude = Double.parseDouble(fields[2].trim());
                double bottomLatitude = Double.parseDouble(fields[3].trim());
                // The constructor takes both longitudes first, unlike the field order in the text.
                return new Fence(leftLongitude, rightLongitude, topLatitude, bottomLatitude);
            } catch (Exception exp) {
                Logger2.logException(exp);
                return null;
            }
        }
    }
}
