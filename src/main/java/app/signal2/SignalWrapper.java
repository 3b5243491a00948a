/*
 * Pairs GNSS fixes with WiFi and cell snapshots. start registers a location listener and a
 * satellite listener with the GNSS provider. A GPS point is used only when the provider is "gps",
 * started is true, the SignalQuality mode is not 1, the subtype is not 768, the state center has a
 * location and LocationFilter accepts it; it then starts WiFi and cell collection if not already
 * running, re-arms a 30 s timeout that stops them, and hands the point plus a SignalInfo built
 * from WifiScanner and CellCollector to the callback. Satellite updates switch WiFi periodic
 * scanning by fix count and are forwarded. The collecting flag makes startScanning and
 * stopScanning no-ops when repeated.
 */
package app.signal2;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;

import app.core.ServiceRegistry;
import collect.ProgressCallback;
import algo.AlgoContext;
import dispatch.MainHandler;
import filter.LocationFilter;
import gnss.LocationListener;
import gnss.SatelliteListener;
import logging.Logger2;
import navigation.NavigationData;
import quality.SignalQuality;

/**
 * 整合了蜂窝和WiFi信息的管理器
 */
public class SignalWrapper {
    /**
     * Serialises start and stop only; the listener callbacks do not take it.
     */
    public final Object lock = new Object();
    public MainHandler handler;
    public AlgoContext config;
    public NavigationListener callback;

    /**
     * Set by start and cleared by stop; location callbacks return early while it is false.
     */
    public boolean started;
    // 标识信号弱
    public boolean lowSignal;

    public CellCollector cellCollector;
    public WifiScanner wifiScanner;

    // 正在收集 WiFi 和蜂窝信息的标志量
    public boolean collecting = false;

    /**
     * Receives forwarded satellite data and each accepted GPS point together with its WiFi and
     * cell snapshot.
     */
    public interface NavigationListener {
        void onSatellites(int fixCount, float cno, List<AmapSatellite> satelliteList);
        // location: 当前GPS点
        // info: WiFi和蜂窝信息
        void onLocation(AmapLocation location, NavigationData.SignalInfo info);
    }

    public SignalWrapper(ProgressCallback.Collector listener, NavigationListener callback,
                          AlgoContext config) {
        this.config = config;
        // This handler has no message listener and is used only to schedule timeoutTask.
        this.handler = ServiceRegistry.getSession().createHandler(config, null);
        this.callback = callback;
        // The scanner and the cell collector are built from the same collector settings and
        // context, each creating its own handler.
        this.wifiScanner = new WifiScanner(listener, config);
        this.cellCollector = new CellCollector(listener, config);
    }

    public LocationListener gpsListener = new LocationListener("collection") {
        @Override
        public void onProviderEnabled(String provider) {
            //empty
        }

        @Override
        public void onProviderDisabled(String provider) {
            //empty
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            //empty
        }

        @Override
        public void onLocationChanged(AmapLocation loc) {
            if (null == loc || !"gps".equals(loc.getProvider())) {
                return;
            }
            // 未启动时忽略 GPS 点
            if (!started) {
                return;
            }
            boolean trustWeak = SignalQuality.getMode() == 1;
            boolean isKalmanLatEmpty = ServiceRegistry.getPositioner().getStateCenter().isLocationEmpty();
            // Any one of these three conditions drops the point before validation, so it neither
            // starts collection nor extends the timeout.
            if (trustWeak || loc.getSubType() == 768 ||
                    isKalmanLatEmpty) {
                return;
            }

            try {
                if (!LocationFilter.isValid(loc)) {
                    return;
                }
                // 30s 内没有新的 GPS 点则停止收集 WiFi 和蜂窝信息
                if (null != handler) {
                    // Each accepted point pushes the timeout back. Example: points at 0 s and 10 s
                    // with nothing after mean collection stops at 40 s.
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, 30_000L);
                }
                // Does nothing when collecting is already true; otherwise the WiFi registration
                // happens later on the scanner's handler, so the first snapshot may hold no WiFi.
                startScanning();
                if (null != callback) {
                    // getScanResult copies the list under the scanner's lock, so later scan
                    // results do not change what is passed on.
                    WifiScanner.ScanResult2 result = wifiScanner.getScanResult();
                    NavigationData.SignalInfo collection = new NavigationData.SignalInfo();
                    collection.location = loc;
                    collection.wifis = result.wifiList;
                    collection.connectedMac = wifiScanner.getConnectedMac();
                    collection.wifiAvailable = wifiScanner.isWifiAvailable();
                    collection.wifiScanTime = result.scanTime;
                    // The network type is narrowed to a byte for SignalInfo.
                    collection.networkType = (byte)ServiceRegistry.getPositioner().getCellProvider().getNetworkType();
                    collection.cellState = ServiceRegistry.getPositioner().getCellProvider().getCellState();
                    // May refetch cells when the cached list is missing or over 20 s old, and
                    // fills in the main cell's signal strength.
                    collection.cells = cellCollector.refreshCells();
                    collection.cellStarted = cellCollector.isStarted();
                    callback.onLocation(loc, collection);
                }
            } catch (Throwable e) {
                // Any failure while building the snapshot is logged and that point is dropped.
                Logger2.error("SignalWrapper", e);
            }
        }
    };


    /**
     * 监听卫星数据并同步给回调
     */
    public SatelliteListener satelliteListener = new SatelliteListener() {
        @Override
        public void onStarted() {
            // empty
        }

        @Override
        public void onStopped() {
            // empty
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            // empty
        }

        @Override
        public void onSatelliteChanged(int fixCount, float cno, List<AmapSatellite> list) {
            // The WiFi scan state is adjusted before the callback sees the satellites.
            updateSignalLevel(fixCount);
            if (null != callback) {
                callback.onSatellites(fixCount, cno, list);
            }
        }
    };

    public void start() {
        synchronized (lock) {
            started = true;
            try {
                // The listener is enabled before it is added so it does not start out disabled.
                gpsListener.setEnabled(true);
                ServiceRegistry.getPositioner().getGnssProvider().addLocationListener(gpsListener, config);
                ServiceRegistry.getPositioner().getGnssProvider().addSatelliteListener(satelliteListener, config);
            } catch (Throwable e) {
                Logger2.error("SignalWrapper", e);
            }
        }
    }

    // 根据卫星数更新信号强弱状态
    public final void updateSignalLevel(int fixCount) {
        // 卫星数少于 4 视为信号弱
        boolean signalLow = fixCount < 4;

        // Acts only on a change of state. Example: fix counts 5, 3, 3, 6 stop periodic scanning at
        // the first 3 and restart it at 6; the second 3 does nothing.
        if (lowSignal != signalLow) {
            lowSignal = signalLow;
            if (signalLow) {
                // Only the periodic rescan loop stops; the scan listener stays registered, so
                // results still arrive.
                wifiScanner.stopScanning();
            } else {
                wifiScanner.startScanning();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            started = false;
            try {
                // 停止监听
                ServiceRegistry.getPositioner().getGnssProvider().removeSatelliteListener(satelliteListener);
                ServiceRegistry.getPositioner().getGnssProvider().removeLocationListener(gpsListener);
                if (null != handler) {
                    // Cancels the timeout; stopScanning below stops the collectors started by GPS
                    // points.
                    handler.removeCallbacks(timeoutTask);
                }
                // Runs after the listeners are removed, so no new point can restart collection
                // during shutdown.
                stopScanning();
            } catch (SecurityException e) {
                // A SecurityException from the provider is only warned about; other failures are
                // logged as errors.
                Logger2.warn(e);
            } catch (Throwable e) {
                Logger2.error("SignalWrapper", e);
            }
        }
    }


    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread once 30 s pass with no accepted GPS point.
            stopScanning();
        }
    };

    /**
     * Guarded by collecting, so a timeout after stop, or a repeated stop, does nothing.
     */
    public void stopScanning() {
        if (!collecting) {
            return;
        }
        cellCollector.stop();
        wifiScanner.pauseScanning();
        collecting = false;

    }

    public final void startScanning() {
        if (collecting) {
            return;
        }
        // resumeScanning only queues a message, so WiFi registration completes later on the
        // scanner's handler thread.
        wifiScanner.resumeScanning();
        cellCollector.start();
        collecting = true;
    }
}
