/*
 * Location service that checks each ordinary fix against loaded fences. Entering a fence starts
 * that fence's locators and leaving it stops them. create reads the cloud settings, registers
 * extra locator types and loads the indoor plugin before it builds the service; it returns null
 * when the feature is disabled. FenceFileLoader loads the fences around the last fix and groups
 * them by locatorType into FenceGroups, each with its own FenceIndex and PriorityLocationManager.
 * Fixes a group accepts go through FenceLocationListener to reportLocation while the service runs.
 * Code that touches fenceGroups holds the service's monitor.
 */
package fence;

import app.core.ServiceRegistry;
import app.geo.LocationDispatcher;
import app.plugin.PluginLoader;
import app.util.FileUtils2;
import app.util.LocationUtils;
import app.util.ManufacturerUtils;

import com.amap.location.fusion.original.specific.LocatorManager;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.location.LocatorFactory;

import app.geofence.FenceIndex;
import app.geofence.FenceLoader;

import device.SdkConfig;

import algo.AlgoContext;

import logging.Logger2;

import app.location4.BaseLocationService;

import cloud.CloudConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locator.Locator;
import locator.LocatorPlugin;
import locator.PriorityCallback;
import locator.PriorityListener;

import locators.LocatorTypeFive;
import locators.LocatorTypeSix;
import locators.LocatorTypeThree;

import org.json.JSONObject;

public class SpecificFenceManager extends BaseLocationService {

    /**
     * Static, so the plugin loader is made once and reused by later create calls.
     */
    public static PluginLoader<LocatorPlugin> locatorCache;
    public String url = "http://fences.example/specific-fence_v3/";
    public final Map<Integer, FenceGroup> fenceGroups;
    public final FenceFileLoader fileLoader;
    /**
     * Written in dispatchLocation under the service lock but read in onFileLoaded before that lock
     * is taken; volatile makes the latest write visible there.
     */
    public volatile AmapLocation lastLocation;
    public FenceLocationListener locationListener;
    /**
     * Event-sink time of the last finished load; it stays 0 until the first load, which keeps the
     * periodic reload in onLocationChanged off.
     */
    public long lastLoadTime;
    public boolean running;
    public final AlgoContext config;
    /**
     * Cleared by create when the locator setting lacks type 2; onFileLoaded reads it to decide
     * whether a local fence file replaces the loaded one.
     */
    public static boolean enabled;


    /**
     * Returns null when the cloud setting is off or a step throws. The summary is logged either
     * way, with cost -1 when the plugin was not loaded.
     */
    public static SpecificFenceManager create(AlgoContext config) {
        JSONObject outCfg = null;
        SpecificFenceManager service = null;
        long cost = -1;
        try {
            boolean cityFence;
            outCfg = CloudConfig.getInstance().getJson("specific", new JSONObject());
            boolean build = outCfg.optBoolean("enable", false);
            String url = outCfg.optString("url", "");
            // A suffix is added only when the url ends with a slash; it picks one of three names
            // by device maker, so an unmatched device gets a base ending in other.
            if (!LocationUtils.isEmpty(url) && url.endsWith("/")) {
                if (ManufacturerUtils.isHonor()) {
                    url = (url + "honor");
                } else if (ManufacturerUtils.isHuawei()) {
                    url = (url + "hw");
                } else {
                    url = (url + "other");
                }
            }
            cityFence = outCfg.optBoolean("city", false);
            if (build) {
                String inCfg = outCfg.optString("locator", "");
                // Type codes are matched with underscores on both sides; for example the value
                // _2_3_ matches both _2_ and _3_. Without _2_, type 2 is removed from the factory.
                if (!inCfg.contains("_2_")) {
                    LocatorFactory.getInstance().remove("2");
                    enabled = false;
                }
                if (inCfg.contains("_3_")) {
                    LocatorFactory.getInstance().put("3", LocatorTypeThree.class);
                }
                if (inCfg.contains("_5_")) {
                    LocatorFactory.getInstance().put("5", LocatorTypeFive.class);
                }
                if (inCfg.contains("_6_")) {
                    LocatorFactory.getInstance().put("6", LocatorTypeSix.class);
                }
                // Plugin failures are caught here on their own, so the service is still created
                // without the indoor plugin.
                try {
                    long start = ServiceRegistry.getTracker().getClock();
                    if (locatorCache == null) {
                        locatorCache = new PluginLoader("locator");
                    }
                    LocatorPlugin indoor = (LocatorPlugin) locatorCache.findPlugin("indoor");
                    if (indoor != null) {
                        indoor.load();
                        cost = ServiceRegistry.getTracker().getClock() - start;
                    }
                } catch (Throwable th) {
                    Logger2.error("SpecificFenceManager", th);
                }
                service = new SpecificFenceManager(url, cityFence, config);
            }
        } catch (Exception ex) {
            Logger2.logException(ex);
        }
        Logger2.info("SpecificFenceManager", "init, plugin cost:" + cost + ",cloud:" + (outCfg == null ? "null" : outCfg.toString()) + ", dic:" + SdkConfig.getChannelDictionary());
        return service;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public SpecificFenceManager(String ckUrl, boolean cityFence, AlgoContext config) {
        this.fenceGroups = new HashMap();
        String storage = FileUtils2.getStorageDir() + "/specific";
        // An empty url keeps the field's default.
        if (!LocationUtils.isEmpty(ckUrl)) {
            this.url = ckUrl;
        }
        this.config = config;
        this.fileLoader = new FenceFileLoader("specific", storage, config, cityFence);
        this.locationListener = new FenceLocationListener(config);
    }

    @Override
    public synchronized void requestLocation() {
        Logger2.info("SpecificFenceManager", "req spe loc");
        // A fix younger than 20000 ms is replayed with isNewReq true, so each group's index is
        // reset before the fence check.
        if (this.lastLocation != null && ServiceRegistry.getTracker().getEventSink() - this.lastLocation.getLocationUtcTime() < 20000L) {
            dispatchLocation(this.lastLocation, true);
        }
        this.running = true;
    }

    @Override
    public synchronized void removeLocation() {
        Logger2.info("SpecificFenceManager", "remove spe loc");
        // Clearing running first makes FenceLocationListener drop results that arrive while the
        // locators stop. The groups stay, so their fences remain for the next request.
        this.running = false;
        for (FenceGroup it : this.fenceGroups.values()) {
            it.store.clearCurrent();
            it.fenceCore.release();
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public synchronized void onLocationChanged(AmapLocation location) {
        if (isRunning()) {
            dispatchLocation(location, false);
            // Reloads when the last load is more than 600000 ms, that is ten minutes, old; this
            // only applies after a first load.
            if (this.lastLoadTime > 0 && ServiceRegistry.getTracker().getEventSink() - this.lastLoadTime > 600000) {
                Logger2.debug("SpecificFenceManager", "force load fence");
                this.fileLoader.forceLoad();
            }
        }
    }

    @Override
    public void onForeground() {
        // With lastLoadTime still 0, the difference is the whole clock value, so foregrounding
        // before any load forces one once the clock passes 20000.
        if (ServiceRegistry.getTracker().getEventSink() - this.lastLoadTime > 20000) {
            Logger2.debug("SpecificFenceManager", "foregroud notice load fence");
            this.fileLoader.forceLoad();
        }
        Locator wlanLoc = LocatorManager.getInstance().get("2");
        // The type 2 locator is refreshed only when it is running and not busy.
        if (wlanLoc != null && !wlanLoc.isBusy() && wlanLoc.isRunning()) {
            wlanLoc.refresh();
        }
    }

    /**
     * Stores the fix and gives it to the loader before testing the fences, so loading is centred
     * on the newest position. Each group is tested on its own, so several groups can be inside
     * fences at once. Entering applies the index's current fence and leaving releases the
     * locators; both also set the tunnel state.
     */
    public final void dispatchLocation(AmapLocation location, boolean isNewReq) {
        if (location != null) {
            this.lastLocation = location;
            this.fileLoader.updateLocation(location);
            for (FenceGroup it : this.fenceGroups.values()) {
                if (isNewReq) {
                    it.store.resetState();
                }
                // 2: entered a fence, 5: left it
                int st = it.store.update(location.getLatitude(), location.getLongitude());
                if (st == 2) {
                    SpecificFence curr = (SpecificFence) it.store.getCurrentFence();
                    if (curr != null) {
                        LocationDispatcher.getInstance().setTunnelState(true);
                        Logger2.info("SpecificFenceManager", it.type + " come in fence:" + curr.poi + "#" + curr.locators);
                        it.fenceCore.applyFence(curr);
                    } else {
                        Logger2.debug("SpecificFenceManager", it.type + " come in fence?");
                    }
                }
                if (st == 5) {
                    LocationDispatcher.getInstance().setTunnelState(false);
                    Logger2.info("SpecificFenceManager", it.type + " come out of fence");
                    it.fenceCore.release();
                }
            }
        }
    }

    @Override // service.BaseLocationService
    public void initialize() {
    }

    @Override // service.BaseLocationService
    public void onMotionChanged(boolean move) {
    }

    @Override // service.BaseLocationService
    public void onResultChanged(boolean result) {
    }

    @Override // service.BaseLocationService
    public void onBackground() {
    }

    /**
     * One per locatorType, created when a load first brings fences of that type; it holds that
     * type's index and locator manager.
     */
    public class FenceGroup {
        public final int type;
        public final FenceIndex store;
        public final PriorityLocationManager fenceCore;

        public FenceGroup(int type) {
            this.type = type;
            this.store = new FenceIndex("specific_" + type, 2, 3);
            // The group's type is passed as the priority of this callback, in front of the shared
            // locationListener.
            this.fenceCore = new PriorityLocationManager(this.store, new PriorityCallback(type, SpecificFenceManager.this.locationListener), config);
        }
    }

    public class FenceLocationListener extends PriorityListener {
        public FenceLocationListener(AlgoContext config) {
            super(3000, config);
        }

        @Override
        public void onLocationAccepted(AmapLocation location) {
            // Fixes that arrive after removeLocation are dropped because running is then false.
            if (SpecificFenceManager.this.isRunning() && location != null) {
                SpecificFenceManager.this.reportLocation(location);
            }
        }

        @Override
        public void onLocationRejected(AmapLocation location) {
        }

        @Override
        public void onTimeout() {
        }
    }

    public class FenceFileLoader extends FenceLoader {
        public boolean localFile;

        public FenceFileLoader(String name, String cacheDir, AlgoContext config, boolean localFile) {
            super(name, cacheDir, config);
            this.localFile = localFile;
        }

        @Override
        public String getBaseUrl() {
            return SpecificFenceManager.this.url;
        }

        @Override
        public boolean isCityFence() {
            return this.localFile;
        }

        @Override
        public void onFileLoaded(File cacheFile, AmapLocation loc) {
            try {
                // When enabled, a specific_fence.txt in the relative sdcard path, or else in the
                // base dir, replaces the loaded file.
                if (SpecificFenceManager.isEnabled()) {
                    File sdcardFile = new File("sdcard", "specific_fence.txt");
                    if (!sdcardFile.exists()) {
                        sdcardFile = new File(FileUtils2.getBaseDir(), "specific_fence.txt");
                    }
                    if (sdcardFile.exists()) {
                        cacheFile = sdcardFile;
                    }
                }
                List<String> cacheFenceLst = FileUtils2.readLines(cacheFile);
                Map<Integer, List<SpecificFence>> typeMap = new HashMap<>();
                // Distances are measured from the last dispatched fix.
                double priLat = SpecificFenceManager.this.lastLocation.getLatitude();
                double priLng = SpecificFenceManager.this.lastLocation.getLongitude();

                // Only the first bad line is logged, so a broken file produces one warning.
                boolean printError = false;
                for (String it : cacheFenceLst) {
                    SpecificFence sf = SpecificFence.parse(it);
                    if (sf != null) {
                        sf.updateDistance(priLat, priLng);
                        List<SpecificFence> lst = (List) typeMap.get(sf.locatorType);
                        if (lst == null) {
                            lst = new ArrayList<>();
                            typeMap.put(sf.locatorType, lst);
                        }
                        lst.add(sf);
                    } else if (!printError) {
                        Logger2.warn("SpecificFenceManager", "load error:" + it);
                        printError = true;
                    }
                }

                // The lock keeps dispatchLocation and removeLocation out while the groups' fences
                // are swapped.
                synchronized (SpecificFenceManager.this) {
                    for (int type : typeMap.keySet()) {
                        List<SpecificFence> lst = (List) typeMap.get(type);
                        Collections.sort(lst);
                        // keep only the nearest fences of each type
                        List<SpecificFence> sub = lst.subList(0, Math.min(20, lst.size()));
                        FenceGroup group = (FenceGroup) SpecificFenceManager.this.fenceGroups.get(type);
                        if (group == null) {
                            group = new FenceGroup(type);
                            SpecificFenceManager.this.fenceGroups.put(type, group);
                        }
                        group.store.setFences(sub);
                        Logger2.debug("SpecificFenceManager", type + " fence load over:" + sub.size());
                    }
                    // Groups whose type no longer appears in the file are emptied but kept.
                    for (int type : SpecificFenceManager.this.fenceGroups.keySet()) {
                        if (typeMap.get(type) == null) {
                            ((FenceGroup) SpecificFenceManager.this.fenceGroups.get(type)).store.setFences(Collections.emptyList());
                        }
                    }
                }
                // Set only after a load succeeds; a failure leaves the old time, so the reload
                // conditions stay true and the load is tried again.
                SpecificFenceManager.this.lastLoadTime = ServiceRegistry.getTracker().getEventSink();
            } catch (Exception e) {
                Logger2.error("SpecificFenceManager", e);
            }
        }
    }
}
