/*
 * Holds one process-wide dispatcher that forwards location events to a LocationFilter chosen from
 * the cloud "inout" config. start replaces the filter only when waitByCloudcfg is true, stopping
 * the old one first. Every other method forwards to the current filter and does nothing before one
 * exists.
 */
package app.geo;

import com.amap.location.support.bean.location.AmapLocation;

import cloud.CloudConfig;
import algo.AlgoContext;

import org.json.JSONObject;

/**
 * 定位数据处理
 */
public class LocationDispatcher {
    public static volatile LocationDispatcher instance;
    public static Object instanceLock = new Object();
    public LocationFilter filter;

    /**
     * Double-checked locking on the volatile field creates a single instance even when the first
     * calls run concurrently.
     */
    public static LocationDispatcher getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new LocationDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 处理定位结果
     */
    public void onLocation(AmapLocation location) {
        if (filter != null) {
            filter.onLocation(location);
        }
    }

    public void start(AlgoContext algoContext, boolean waitByCloudcfg) {
        if (!waitByCloudcfg) {
            return;
        }

        stop();
        // Missing keys fall back to iod false (StandardLocationFilter), interval 2000, rgm true,
        // filter_ins true and an empty osd_scene.
        JSONObject inout = CloudConfig.getInstance().getJson("inout", new JSONObject());
        boolean iod = inout.optBoolean("iod", false);
        int autorate = inout.optInt("interval", 2000);
        boolean rgm = inout.optBoolean("rgm", true);
        boolean filterins = inout.optBoolean("filter_ins", true);
        String osdscene = inout.optString("osd_scene", "");

        filter = (iod ? new IodLocationFilter(autorate, rgm, filterins, osdscene) : new StandardLocationFilter(autorate, rgm, filterins, osdscene));
        filter.start(algoContext);
    }

    /**
     * The reference is kept after stop, so forwarded calls still reach the stopped filter until
     * start replaces it.
     */
    public void stop() {
        if (filter != null) {
            filter.stop();
        }
    }

    public void setTunnelState(boolean tunnel) {
        if (filter != null) {
            filter.setTunnelState(tunnel);
        }
    }

    /**
     * fromGnss is always passed as true here.
     */
    public void onFix(AmapLocation location) {
        if (filter != null) {
            filter.onFix(location, true);
        }
    }

    public void reset() {
        if (filter != null) {
            filter.reset();
        }
    }

    public void onRawLocation(AmapLocation amapLocation) {
        if (filter != null) {
            filter.onRawLocation(amapLocation);
        }
    }

    public interface LocationFilter {
        void start(AlgoContext algoContext);

        void stop();

        void setTunnelState(boolean tunnelState);

        void reset();

        void onFix(AmapLocation location, boolean fromGnss);

        void onRawLocation(AmapLocation rawLocation);

        void onLocation(AmapLocation location);
    }
}
