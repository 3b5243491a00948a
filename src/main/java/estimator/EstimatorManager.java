/*
 * Single entry point that owns the wifi and cell caches. init runs once: it creates a shared
 * handler, builds both caches (which restore their files), starts their save tasks and subscribes
 * to the "age" cloud config so that updates reload EstimatorConfig. Each update method is
 * synchronized and does nothing until init has run.
 */
package estimator;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.wifi.AmapWifi;
import cloud.CloudConfig;
import config.ConfigListener;
import java.util.List;
import org.json.JSONObject;
import threading.MainHandler;

public class EstimatorManager {
    public MainHandler handler;
    public WifiEstimator wifiCache;
    public CellEstimator cellCache;
    public static volatile EstimatorManager instance = null;
    public boolean initialized = false;

    /**
     * Creates the instance lazily with double-checked locking. The constructor does no work, so
     * init must still be called before updates take effect.
     */
    public static EstimatorManager getInstance() {
        if (instance == null) {
            synchronized (EstimatorManager.class) {
                if (instance == null) {
                    instance = new EstimatorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }

        handler = ServiceRegistry.getSession().createHandler(
                ServiceRegistry.getTrace(), null);
        cellCache = new CellEstimator("cellage", handler);
        wifiCache = new WifiEstimator("wifiage", handler);
        cellCache.start();
        wifiCache.start();
        // Only updates are applied, and a reset keeps the current limits. A missing config arrives
        // as an empty object, so every value stays as it was.
        CloudConfig.getInstance().addListener(new ConfigListener("age") {
            @Override
            public void onReset() {

            }

            @Override
            public void onUpdate() {
                applyConfig(CloudConfig.getInstance().getJsonConfig(
                        "age", new JSONObject()));
            }
        }, ServiceRegistry.getTrace());

        initialized = true;
    }

    /**
     * Records whether wifi is connected. WifiEstimator uses this flag when it adjusts timestamps
     * and when it detects changes.
     */
    public synchronized void setWifiConnected(boolean connected) {
        if (!initialized) {
            return;
        }
        wifiCache.setConnected(connected);
    }

    public final void applyConfig(JSONObject config) {
        EstimatorConfig.load(config);
    }

    public synchronized void updateCells(final List<AmapCell> cells) {
        if (!initialized) {
            return;
        }
        cellCache.updateAll(cells);
    }

    public synchronized void updateWifis(final List<AmapWifi> wifis) {
        if (!initialized) {
            return;
        }
        wifiCache.updateAll(wifis);
    }

    public synchronized void updateWifi(final AmapWifi wifi) {
        if (!initialized) {
            return;
        }
        wifiCache.add(wifi);
    }
}
