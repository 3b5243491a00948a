/*
 * Drives WiFi scanning through messages on its own handler: what 0 registers the scan and
 * connection listeners, requests a scan and reads the connected network; what 1 unregisters,
 * clears the cached results and drops queued work except a pending 0; what 2 requests one periodic
 * scan. A scan result flagged as changed replaces the cached list under lock and goes to
 * EstimatorManager and SignalReporter; then, if scanning is enabled and periodicScan is set, the
 * next what 2 is queued scanMode later. startScanning and stopScanning switch that periodic loop
 * on and off, while resumeScanning and pauseScanning send 0 and 1. Connection events (state flag
 * 16) refresh connectedMac on the handler thread.
 */
package app.signal2;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import app.core.ServiceRegistry;
import collect.ProgressCallback;
import algo.AlgoContext;
import dispatch.MainHandler;
import dispatch.MessageListener;
import estimator.EstimatorManager;
import logging.Logger2;
import report.SignalReporter;
import state.StateListener;
import wlan.WifiListener;

/**
 * WiFi扫描器，负责监听WiFi扫描结果和连接的WiFi变化
 */
public class WifiScanner {

    /**
     * Guards wifiList and scanTime, which the scan listener, unregister and getScanResult all
     * touch.
     */
    public final Object lock = new Object();
    public MainHandler handler;
    /**
     * The write lock wraps queuing the start message, clearing the queue on stop and stopping the
     * periodic scan; the read lock wraps other queue changes so they do not interleave with those.
     */
    public ReentrantReadWriteLock rwLock;

    // WiFi 扫描开关
    public boolean wifiEnabled;
    // 最新扫描到的 WiFi 信号
    public List<AmapWifi> wifiList = new ArrayList<>();
    /**
     * Tracker timestamp of the last changed scan result; 0 before any result and after unregister.
     */
    public long scanTime = 0;
    // 连接的WiFi
    public long connectedMac = -1L;
    /**
     * Delay given to sendEmptyMessageDelayed between periodic scans, taken from the collector's
     * scan interval.
     */
    public int scanMode;
    /**
     * Volatile because the scan listener reads it on the handler thread while start and stop write
     * it from other threads.
     */
    private volatile boolean periodicScan = true;


    public WifiScanner(ProgressCallback.Collector iCollector, AlgoContext config) {
        // Fixed at construction; when false, requestScan returns at once and no periodic scan is
        // queued.
        this.wifiEnabled = iCollector.isWifiScanEnabled();
        this.scanMode = iCollector.getWifiScanInterval();
        // The handler delivers messages to ScanMessageHandler, which switches on what 0, 1 and 2.
        this.handler = ServiceRegistry.getSession().createHandler(config, new ScanMessageHandler());
        this.rwLock = new ReentrantReadWriteLock();
    }

    public StateListener connectionListener = new StateListener() {
        @Override
        public long getEventFlag() {
            return 16L;
        }

        @Override
        public void onEvent(long ch, JSONObject json) {
            if (ch == getEventFlag()) {
                // Posted so the connected-network read happens on the same handler thread as the
                // scan messages.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateConnectedMac();
                    }
                });
            }
        }
    };

    public final void updateConnectedMac() {
        AmapWifi wifi = ServiceRegistry.getPositioner().getWifiProvider().getConnectedWifi();
        // -1 marks that no network is connected; the estimator is given the wifi object even when
        // it is null.
        connectedMac = null == wifi ? -1L : wifi.mac;
        EstimatorManager.getInstance().updateWifi(wifi);
    }

    public WifiListener scanListener = new WifiListener() {
        @Override
        public void onScanResult(List<AmapWifi> list, boolean isChanged) {
            try {
                // An unchanged result leaves the cache alone but still schedules the next scan
                // below.
                if (isChanged) {
                    synchronized (lock) {
                        EstimatorManager.getInstance().updateWifis(list);
                        scanTime = ServiceRegistry.getTracker().getTimestamp();
                        wifiList.clear();
                        // Clearing and refilling keeps the same list object, so holders of
                        // wifiList keep a live reference.
                        wifiList.addAll(list);
                        SignalReporter.reportWifis(wifiList);
                    }
                }
                if (wifiEnabled) {
                    rwLock.readLock().lock();
                    try {
                        // Returning inside try still releases the read lock in finally; with
                        // periodicScan false no rescan is queued.
                        if (!periodicScan) {
                            return;
                        }
                        // 按扫描间隔安排下一次扫描
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, scanMode);
                    } finally {
                        rwLock.readLock().unlock();
                    }
                }
            } catch (Throwable e) {
                Logger2.error("WifiScanner", e);
            }
        }
    };


    public void startScanning() {
        rwLock.readLock().lock();
        try {
            periodicScan = true;
            // Avoids queuing a second scan when one is already waiting.
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessage(2);
            }
        } finally {
            rwLock.readLock().unlock();
        }
    }


    /**
     * 停止 WiFi 周期扫描
     */
    public void stopScanning() {
        // Taking the write lock waits out any scan listener holding the read lock, so once this
        // returns no later rescan can be queued past the cleared flag.
        rwLock.writeLock().lock();
        try {
            periodicScan = false;
            handler.removeMessages(2);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 注册监听并开始收集 WiFi
     */
    public void resumeScanning() {
        rwLock.writeLock().lock();
        try {
            // Sent under the write lock, per the field comment on rwLock.
            handler.sendEmptyMessage(0);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 注销监听并停止收集 WiFi
     */
    public void pauseScanning() {
        rwLock.readLock().lock();
        try {
            handler.sendEmptyMessage(1);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public long getConnectedMac() {
        return connectedMac;
    }

    public boolean isWifiAvailable() {
        // True when WiFi is on or the platform allows scans while WiFi is off.
        return ServiceRegistry.getPositioner().getWifiProvider().isWifiEnabled() ||
                ServiceRegistry.getPositioner().getWifiProvider().isScanAlwaysAvailable(); // 当前手机 WiFi 是否有效
    }

    public ScanResult2 getScanResult() {
        // The caller gets its own list; with no cached list it stays empty and scanTime stays 0.
        ScanResult2 result = new ScanResult2();
        synchronized (lock) {
            if (null != wifiList) {
                result.wifiList.addAll(wifiList);
                result.scanTime = scanTime;
            }
            return result;
        }
    }


    public static class ScanResult2 {
        // wifi
        public List<AmapWifi> wifiList = new ArrayList<>();
        // scanTime
        public long scanTime;
    }


    public final class ScanMessageHandler implements MessageListener {

        @Override
        public void handleMessage(int what, int ms, int c, Object context) {
            try {
                switch (what) {
                    case 2: {
                        // 周期扫描
                        requestScan();
                        break;
                    }
                    case 0: {
                        // 开始收集
                        register();
                        // A scan is requested right after registering so results do not wait for
                        // the first periodic message.
                        requestScan();
                        updateConnectedMac();
                        break;
                    }
                    case 1: {
                        // 停止收集
                        unregister();
                        // Clearing the queue needs the write lock so it cannot interleave with
                        // resumeScanning or a listener reschedule.
                        rwLock.writeLock().lock();
                        try {
                            // 清除所有待处理的消息和任务
                            boolean resumePending = handler.hasMessages(0);
                            handler.removeCallbacksAndMessages(null);
                            if (resumePending) {
                                handler.sendEmptyMessage(0);
                            }
                        } finally {
                            rwLock.writeLock().unlock();
                        }

                        break;
                    }
                    default: {
                        break;
                    }

                }
            } catch (Throwable e) {
                Logger2.error("WifiScanner", e);
            }
        }
    }


    public final void register() {
        // Both listeners run on this handler's looper, so their callbacks share the thread that
        // handles scan messages.
        ServiceRegistry.getPositioner().getWifiProvider().addWifiListener(scanListener, handler.getLooper());
        ServiceRegistry.getPositioner().getStateCenter().addListener(connectionListener, handler.getLooper());
    }

    public final void unregister() {
        synchronized (lock) {
            // Cached results are cleared before unregistering, so a snapshot taken after a pause
            // holds no old WiFi.
            scanTime = 0;
            if (null != wifiList) {
                wifiList.clear();
            }
        }
        ServiceRegistry.getPositioner().getStateCenter().removeListener(connectionListener);
        ServiceRegistry.getPositioner().getWifiProvider().removeWifiListener(scanListener);
    }

    public final void requestScan() {
        if (!wifiEnabled) {
            return;
        }
        // WiFi 已开启
        if (!ServiceRegistry.getPositioner().getWifiProvider().isWifiEnabled()) {
            return;
        }
        try {
            // A failing scan request is logged; the next what 2 or result still gets its chance.
            ServiceRegistry.getPositioner().getWifiProvider().startScan();
        } catch (Exception e) {
            Logger2.error("WifiScanner", e);
        }
    }

}
