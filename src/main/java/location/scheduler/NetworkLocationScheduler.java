/*
 * Runs network location for a set of registered location requests on a dedicated looper thread.
 * startScheduler must be called first: it creates the thread and blocks until the looper's handler
 * exists. addRequest, removeRequest and the refresh timer post coded messages (2 add, 3 refresh, 4
 * remove, 5 active state, 1 destroy), which ScheduleCallback handles on that thread. It handles
 * them by recomputing the shared period, age mode and request parameters and driving the location
 * controller. Results come back through onLocationResult, which caches the latest data and
 * dispatches message 1 to each request's NetworkLocateTask.
 */
package location.scheduler;

import com.amap.location.networklocator.utils.a_2;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.listener.ListenerRegistry;
import app.util.LocationUtils;
import base.BaseEphemerisManager;
import base.BaseMessageHandler;
import cloud.CloudConfig;
import config.ConfigListener;
import estimator.EstimatorManager;
import logging.Logger2;
import algo.AlgoContext;
import looper.LooperCallback;
import looper.MainHandler;
import looper.MessageListener;
import mode.ModeHolder;
import report.ErrorReporter;
import request.LocationRequestListener;
import scan.ScanData;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class NetworkLocationScheduler extends BaseEphemerisManager implements LocationSchedulable {

    private static final String TAG = "nlsche";

    /**
     * 86400000 ms is 24 hours. A period at or above this value means no request needs locating.
     */
    private static final int MAX_PERIOD = 86400000;

    /**
     * Written on the looper thread and read by other threads. Callers read it under the read lock
     * and check it for null.
     */
    public volatile MainHandler locationClient;

    public LocatorHost host;

    public IodLocationFilter netlocController;

    public a_2 locator;

    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Used only for the startScheduler handshake, where the looper thread notifies once
     * locationClient is set.
     */
    public Object monitor = new Object();

    // 最小间隔，单位ms
    public int minRequestPeriod = 0;

    // 计算出来的最小间隔，单位ms
    public int period = MAX_PERIOD;

    // 年龄模式
    public boolean ageMode;

    /**
     * The bitwise OR of the flags of requests whose interval has elapsed, rebuilt by
     * recomputeParams.
     */
    public int requestFlags = 0;

    /**
     * Defaults to one day. recomputeParams lowers it to the smallest max age among due requests.
     */
    public long minAgeMillis = 24 * 3600 * 1000;

    public ScanData lastLocation;

    public AmapLocationNetwork lastNetworkLocation;

    /**
     * Handed to the locator on the looper thread. Each run posts refresh message 3 back to the
     * looper while a handler exists.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            lock.readLock().lock();
            try {
                if (locationClient != null) {
                    locationClient.sendEmptyMessage(3);
                }
            } finally {
                lock.readLock().unlock();
            }
        }
    };

    /**
     * A floor in ms applied by computeMinPeriod when no request has priority. The constructor
     * overwrites it from the "bl_navi_ter" config with a default of 100. It is static, so every
     * instance shares the latest value.
     */
    public static int navigationLimit = 1000;

    public ConfigListener configListener = new ConfigListener("nl") {
        @Override
        public void onInit() {
        }

        @Override
        public void onChanged() {
            // Each change of the "nl" cloud section is pushed into NetworkLocationConfig, with an
            // empty object when the section is absent.
            JSONObject json = CloudConfig.getInstance().getConfig("nl", new JSONObject());
            NetworkLocationConfig.update(json);
        }
    };

    public NetworkLocationScheduler(LocatorHost host) {
        this.host = host;

        try {
            navigationLimit = CloudConfig.getInstance().getConfig("indoorconfig", new JSONObject()).optInt("bl_navi_ter", 100);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * The smallest request interval is capped at MAX_PERIOD. It is raised to navigationLimit
     * unless some request has priority. For example, intervals 500 and 3000 with a limit of 1000
     * and no priority give 1000; with a priority request they give 500. With no requests the
     * result is MAX_PERIOD.
     */
    public final int computeMinPeriod() {
        int minPeriod = MAX_PERIOD;
        boolean hasAgeRequest = false;
        for (LocationRequestListener request : getRequests()) {
            if (minPeriod > request.getInterval()) {
                minPeriod = request.getInterval();
            }

            if (request.isPriority()) {
                hasAgeRequest = true;
            }
        }
        // 合理的范围
        int delayTime = Math.min(minPeriod, MAX_PERIOD);
        if (!hasAgeRequest) {
            //最小间隔限制
            delayTime = Math.max(delayTime, navigationLimit);
        }
        return delayTime;
    }

    /**
     * Returns true as soon as one request has priority. An exception while iterating is logged and
     * yields false.
     */
    public final boolean hasActiveRequest() {
        try {
            for (LocationRequestListener request : getRequests()) {
                if (request.isPriority()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return false;
    }

    /**
     * Only requests whose interval has elapsed since their last locate count toward the result. A
     * minRequestPeriod of zero is ignored, so if every due request has zero, or none is due, the
     * value stays at MAX_PERIOD. For example, due requests with periods 0, 800 and 300 give 300.
     */
    public final void recomputeParams() {
        minRequestPeriod = MAX_PERIOD;
        requestFlags = 0;
        Set<LocationRequestListener> requests = getRequests();
        long currTimeMs = ServiceRegistry.getTracker().getElapsedTime();
        long currAgeMs = 24 * 60 * 60 * 1000;
        for (LocationRequestListener request : requests) {
            if (currTimeMs - request.getLastLocateTime() < request.getInterval()) {
                continue;
            }
            if (currAgeMs > request.getMaxAge()) {
                currAgeMs = request.getMaxAge();
            }
            if (request.getMinRequestPeriod() != 0 && minRequestPeriod > request.getMinRequestPeriod()) {
                minRequestPeriod = request.getMinRequestPeriod();
            }
            requestFlags |= request.getFlags();
        }
        minAgeMillis = currAgeMs;
    }

    /**
     * A single age-mode request is enough to switch the estimator and ModeHolder to "age".
     * Otherwise both are set for "rssi".
     */
    public final void updateAgeMode() {
        ageMode = false;
        for (LocationRequestListener request : getRequests()) {
            if (request.isAgeMode()) {
                ageMode = true;
                break;
            }
        }

        EstimatorManager.getInstance().setWifiConnected(ageMode);
        ModeHolder.mode = ageMode ? "age" : "rssi";
    }

    public final void notifyActiveState() {
        if (netlocController != null) {
            boolean hasActiveRequest = hasActiveRequest();
            netlocController.setActive(hasActiveRequest);
        }
    }

    /**
     * The caller blocks until the looper thread has created locationClient, and an interrupt is
     * swallowed so the wait continues. netlocController, locator and the config listener are
     * created after the notify, which is why other methods still check them for null.
     */
    public void startScheduler() {
        // locate task looper
        ServiceRegistry.getSession().createLooperThread("LocationScheduler", -4, new LooperCallback() {
            @Override
            public void onLooperPrepared(AlgoContext task) {
                locationClient = ServiceRegistry.getSession().createHandler(task, new ScheduleCallback(task));
                synchronized (monitor) {
                    monitor.notify();
                }
                netlocController = new IodLocationFilter(host, task, NetworkLocationScheduler.this);
                locator = new a_2(task, refreshTask);
                CloudConfig.getInstance().registerListener(configListener, task);
            }
        }).start();
        synchronized (monitor) {
            while (locationClient == null) {
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
        Logger2.info(TAG, "nl start loc");
    }


    /**
     * Runs on the scheduler's looper thread, so period and the controller are changed there. Any
     * mode or active-state changes also go through here.
     */
    public final class ScheduleCallback implements MessageListener {
        public AlgoContext task;

        public ScheduleCallback(AlgoContext task) {
            this.task = task;
        }

        @Override
        public void onMessage(int type, int req, int req2, Object data) {
            switch (type) {
                // req carries the new period and req2 the needNotify flag, which is read as age
                // mode. In age mode the call counts as navi unless the host is busy in age mode.
                // Otherwise it counts as navi only if no period was active before and the host is
                // neither busy nor suspended; for example, old MAX_PERIOD with an idle host gives
                // requestLocation(1, false).
                case 2:// 收到location request
                    locator.a();
                    int oldPeriod = period;
                    period = req;
                    if (period < MAX_PERIOD) {
                        boolean ageMode = req2 == 1;
                        boolean isNavi = !(ageMode ? host.state.isBusyInAgeMode()
                                : (oldPeriod != MAX_PERIOD || host.state.isBusy() || host.state.isSuspended()));
                        recomputeParams();
                        updateAgeMode();
                        netlocController.requestLocation(isNavi ? 1 : 0, ageMode);
                        Logger2.info(TAG, "requestFPSLocation mPeriod=" + period);
                    } else {
                        netlocController.removeLocation();
                        Logger2.info(TAG, "remove mPeriod=" + period);
                    }
                    break;
                // Sent by refreshTask. It re-requests a plain location only while requests remain
                // registered.
                case 3:
                    if (getRequestCount() > 0) {
                        recomputeParams();
                        netlocController.requestLocation(0, false);
                    }
                    break;
                // The period comes from computeMinPeriod after the request was unregistered. The
                // controller's location is removed only when no request remains.
                case 4:// removeRequest
                    updateAgeMode();
                    period = req;
                    if (period >= MAX_PERIOD) {
                        netlocController.removeLocation();
                        Logger2.info(TAG, "remove mPeriod=" + period);
                    }
                    break;
                // Unregisters the config listener and tears down the locator and controller. If
                // the task exists, its looper is then quit, ending the thread.
                case 1:
                    Logger2.info(TAG, "nl destroy");
                    CloudConfig.getInstance().unregisterListener(configListener);
                    locator.c();
                    netlocController.destroy();
                    if (task != null) {
                        task.quit();
                    }
                    break;
                case 5:
                    notifyActiveState();
                    break;
            }
        }
    }


    /**
     * fps is dereferenced without a check, so it must be non-null. The last scan data and last
     * network location are cached before dispatch, and a null location never replaces the cached
     * one.
     */
    @Override
    public void onLocationResult(ScanData scanData,
                  AmapLocationNetwork location, AmapFps fps) {
        PendingLocation pendingLocation = new PendingLocation(scanData, location);
        String cause = fps.locResultInfo.d(true);
        if (pendingLocation.source != null) {
            lastLocation = pendingLocation.source;
        }
        //AmapLocationNetwork最近一次网络
        if (location != null) {
            lastNetworkLocation = location;
        }
        dispatchMessage(1, new Object[]{location, fps});

        netlocController.updateLocation(location);

        // A non-empty cause string is reported under one of two codes, chosen by whether a
        // location was found.
        if (!LocationUtils.isEmpty(cause)) {
            ErrorReporter.reportData(location == null ? 110149 : 110150, cause.getBytes());
        }

        if (fps.locResultInfo.c() != 0) {
            ListenerRegistry.getInstance().onEvent("netloc_fail_cause", fps.locResultInfo.c(),
                    0L, null);
        }

        if (location != null && fps.locResultInfo.c() != 0) {
            //成功，type不为0
            ErrorReporter.reportCount(100823);
        }

    }

    /**
     * Each registered request gets its own NetworkLocateTask, which receives the message 1 results
     * for that request.
     */
    public BaseMessageHandler<LocationRequestListener> createRequestTask(LocationRequestListener request, AlgoContext context) {
        return new NetworkLocateTask(request, context);
    }

    @Override
    public BaseMessageHandler createMessageHandler(Object request, AlgoContext context) {
        return createRequestTask((LocationRequestListener) request, context);
    }

    /**
     * The request is unregistered first so that computeMinPeriod excludes it. Message 4 is posted
     * only once both the handler and the controller exist.
     */
    public void removeRequest(LocationRequestListener request) {
        Logger2.info(TAG, "remove");
        unregister(request);

        lock.readLock().lock();
        try {
            if (locationClient != null && netlocController != null) {
                int period = computeMinPeriod();
                locationClient.sendMessage(4, period, 0);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Resetting the last locate time to 0 lets the first result pass the NetworkLocateTask
     * interval throttle. The period is computed before taking the lock and is posted as message 2.
     */
    public void addRequest(LocationRequestListener request, boolean needNotify, AlgoContext context) {
        register(request, context);
        request.setLastLocateTime(0L);

        int period = computeMinPeriod();
        lock.readLock().lock();
        try {
            if (locationClient != null) {
                locationClient.sendMessage(2, period, needNotify ? 1 : 0);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Uses the UTC clock. A cached location more than 5 seconds older than now is reported as
     * null, though it is kept in the field.
     */
    public AmapLocationNetwork getLastNetworkLocation() {
        if (lastNetworkLocation != null) {
            long now = ServiceRegistry.getTracker().getUtcTime();
            if (now - lastNetworkLocation.getLocationUtcTime() > 5 * 1000) {
                return null;
            }
        }
        return lastNetworkLocation;
    }


    @Override
    public void scheduleNextLocate() {
        lock.readLock().lock();
        try {
            if (locationClient != null && getRequestCount() > 0) {
                if (locator != null) {
                    locator.b(period);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }


    @Override
    public void updateActiveState() {
        lock.readLock().lock();
        try {
            if (locationClient != null) {
                locationClient.sendMessageWithData(5, 0, 0, null);
            } else {
                notifyActiveState();
            }
        } finally {
            lock.readLock().unlock();
        }
    }


    @Override
    public long getMinAge() {
        return minAgeMillis;
    }

    @Override
    public int getRequestFlags() {
        return requestFlags;
    }

    @Override
    public int getMinRequestPeriod() {
        return minRequestPeriod;
    }

    /**
     * Returns Integer.MAX_VALUE with no requests. If iteration throws, the minimum found so far is
     * returned.
     */
    public int getMinCacheInterval() {
        int min = Integer.MAX_VALUE;
        try {
            for (LocationRequestListener request : getRequests()) {
                min = Math.min(min, request.getCacheInterval());
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return min;
    }

    public int getMinScanInterval() {
        int min = Integer.MAX_VALUE;
        try {
            for (LocationRequestListener request : getRequests()) {
                min = Math.min(min, request.getScanInterval());
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return min;
    }

    /**
     * Pairs the scan data behind a result with its location. onLocationResult reads only source.
     */
    public static class PendingLocation {
        public ScanData source;

        public AmapLocation location;

        public PendingLocation(ScanData source, AmapLocation location) {
            this.source = source;
            this.location = location;
        }
    }
}
