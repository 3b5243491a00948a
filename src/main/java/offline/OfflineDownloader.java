/*
 * Runs offline-data work on a dedicated looper thread: startDownloader creates the thread and
 * blocks until its handler exists, then queues delayed messages that OfflineEventListener turns
 * into update checks, peak-aware and random downloads, stats collection and uploads. The alarm
 * listener and the scheduler callbacks post messages back into the same handler, so the work they
 * trigger runs on that thread. The handler reference is shared across threads under a read-write
 * lock: the rescheduling and retry paths hold the read lock while posting, and stop takes the
 * write lock to clear it before sending the shutdown message. pause and resume toggle alarm
 * registration through messages 7 and 6.
 */
package offline;

import alarm.AlarmListener;
import config.DownloadPolicy;
import config.OfflineConfig;
import algo.AlgoContext;
import looper.LooperCallback;
import looper.MainHandler;
import looper.MessageListener;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import app.core.ServiceRegistry;
import env.DeviceConditions;
import logging.Logger2;
import reporting.ErrorReporter;
import stats.OfflineStats;
import update.UpdateChecker;
import app.util.PeakTimeUtils;

public class OfflineDownloader {
    public OfflineConfig config;
    public DownloadPolicy networkState;
    public MainHandler task;
    public boolean paused = false;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public long lastRequestTime;
    public DownloadScheduler scheduler;
    /**
     * Peak windows and the random spread are read once in the constructor from stored values;
     * PeakTimeUtils uses them to decide whether now is a peak time and how far to push deferred
     * work.
     */
    public int[][] peakTimes;
    public int randomTime;
    /**
     * Monitor the looper thread notifies after assigning task, releasing the thread blocked in
     * startDownloader.
     */
    public Object waitLock = new Object();
    private static final String TAG = "OfflineDownloader";
    public AlarmListener timerListener = new AlarmListener() {
        @Override
        public long getAlarmId() {
            return 4L;
        }

        @Override
        public void onAlarm(long l, JSONObject extras) {
            // Only its own alarm id is handled; if less than 10 seconds of uptime have passed
            // since lastRequestTime the alarm is ignored, otherwise peak download and upload are
            // posted to run at once.
            if (l == getAlarmId()) {
                if (ServiceRegistry.getTracker().uptimeMillis()
                        - lastRequestTime < 10000) {
                    return;
                }
                rescheduleTasks(0);
            }
        }

    };

    public OfflineDownloader(OfflineConfig config, DownloadPolicy networkState) {
        this.config = config;
        this.networkState = networkState;
        peakTimes = PeakTimeUtils.loadPeakTimes("offline_peaktime_key");
        randomTime = PeakTimeUtils.getStoredInt("offline_randomtime_key");
        if (null != peakTimes || randomTime != 0) {
            Logger2.info(TAG, "offline peaktime:" + Arrays.deepToString(peakTimes) + ",random" + randomTime);
        }

        // onRetry replaces any pending random download (message 2) with an immediate one, and
        // onRequestLimited defers messages 1 and 5 by the given delay; both do nothing while
        // paused.
        scheduler = new DownloadScheduler(config, networkState, new DownloadScheduler.Callback() {
            @Override
            public void onRetry() {
                if (paused) {
                    return;
                }
                // The read lock keeps stop from clearing task between the null check and the send.
                lock.readLock().lock();
                try {
                    if (null != task) {
                        task.removeMessages(2);
                        task.sendEmptyMessage(2);
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }

            @Override
            public void onRequestLimited(long l) {
                if (paused) {
                    return;
                }
                Logger2.info(TAG, "request by limit:" + l);
                rescheduleTasks(l);
            }

        });
    }

    /**
     * Blocks the caller until the looper thread has created its handler, so task is non-null when
     * this returns.
     */
    public void startDownloader() {  // 本地化定位线程建立
        ServiceRegistry.getSession().createLooperThread("OfflineDownloader", 10,
                new LooperCallback() {
                    @Override
                    public void onLooperPrepared(AlgoContext iAlgoTask) {
                        task = ServiceRegistry.getSession().createHandler(iAlgoTask, new OfflineEventListener(
                                iAlgoTask));
                        // task is assigned before notifying, and the waiter loops on task == null,
                        // so a notify that fires before the wait starts is not lost.
                        synchronized (waitLock) {
                            waitLock.notify();
                        }
                        // Initial schedule: update check (0) and peak download (1) after 10 s plus
                        // a random delay, stats (3) after 15 s, upload (5) after 60 s; each
                        // removeMessages drops an earlier copy so nothing is queued twice.
                        lastRequestTime = ServiceRegistry.getTracker().uptimeMillis();
                        lock.readLock().lock();
                        try {
                            if (null != task) {
                                // Registering with this looper makes onAlarm run on the download
                                // thread.
                                ServiceRegistry.getPositioner().getAlarmManager().register(timerListener, task.getLooper());
                                task.removeMessages(0);
                                task.sendEmptyMessageDelayed(0, PeakTimeUtils.randomDelay(randomTime) + 10000);// 检查更新
                                task.removeMessages(5);
                                task.sendEmptyMessageDelayed(5, 60000);
                                task.removeMessages(1);
                                task.sendEmptyMessageDelayed(1, PeakTimeUtils.randomDelay(randomTime) + 10000);
                                task.removeMessages(3);
                                task.sendEmptyMessageDelayed(3, 15000);
                            }
                        } finally {
                            lock.readLock().unlock();
                        }
                    }
                }).start();
        // 当前线程等待，要确保handler已经建立好
        synchronized (waitLock) {
            // An interrupt is only logged and the wait resumes, so this returns only once the
            // handler exists.
            while (task == null) {
                try {
                    waitLock.wait();
                } catch (InterruptedException e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    /**
     * Replaces any pending peak download and upload with ones after delayTime; a delay of 0, as
     * from the alarm, runs them at once. Does nothing after stop, since task is then null.
     */
    public final void rescheduleTasks(long delayTime) {
        lock.readLock().lock();
        try {
            if (null != task) {
                task.removeMessages(1);
                task.sendEmptyMessageDelayed(1, delayTime);
                task.removeMessages(5);
                task.sendEmptyMessageDelayed(5, delayTime);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Requires wifi auto-download to be on, network type 2, and the device not restricted.
     */
    public final boolean canDownloadOnPeak(int networkType) {
        return networkState.isWifiAutoDownload() && networkType == 2 && !DeviceConditions.isRestricted();
    }

    /**
     * The handler is swapped out under the write lock, then cleared and sent message 4 outside it;
     * message 4 unregisters the alarm and quits the looper, and the null task turns later
     * reschedules into no-ops.
     */
    public void stop() {
        MainHandler tmp;
        lock.writeLock().lock();
        try {
            tmp = task;
            task = null;
        } finally {
            lock.writeLock().unlock();
        }
        if (tmp != null) {
            tmp.removeCallbacksAndMessages(null);
            tmp.sendEmptyMessage(4);
        }
    }

    /**
     * Type 2 needs only the download condition; type 1 also needs the cell condition and reports
     * code 100052 when allowed; any other type returns false.
     */
    public final boolean checkNetworkForType(int networkType) {
        boolean available = false;
        if (networkType == 2) {
            available = DeviceConditions.meetsDownloadCondition(networkState.getDownloadCondition());
        } else if (networkType == 1) {
            available = DeviceConditions.meetsDownloadCondition(networkState.getDownloadCondition()) && DeviceConditions.meetsCellCondition(
                    networkState.getCellCondition());
            if (available) {
                ErrorReporter.report(100052);
            }
        }
        return available;
    }

    /**
     * Repeated calls have no effect; message 7 unregisters the alarm, and the flag makes the
     * scheduler callbacks return early.
     */
    public void pause() {
        if (!paused) {
            if (null != task) {
                task.sendEmptyMessage(7);
            }
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            if (null != task) {
                task.sendEmptyMessage(6);
            }
            paused = false;
        }
    }

    /**
     * Skips while a request is in flight. During a peak window it re-posts itself after 10 s plus
     * a random delay; otherwise it requests type 0 when peak download is allowed, else type 1 when
     * the network conditions hold. Example: type 2, wifi auto-download on, not restricted gives
     * request((byte) 0, 2).
     */
    public final void tryPeakDownload() {
        if (scheduler.isRequesting()) {
            return;
        }

        if (isDownloadAllowed()) {
            int networkType = ServiceRegistry.getPositioner().getNetworkMonitor().getNetworkType();
            boolean inPeakTime = PeakTimeUtils.isInPeakTime(
                    ServiceRegistry.getTracker().currentTimeMillis(), peakTimes);

            if (inPeakTime) {
                task.removeMessages(1);
                task.sendEmptyMessageDelayed(1,
                        PeakTimeUtils.randomDelay(randomTime) + 10000);
                Logger2.info(TAG, "Offline 首次下载命中高峰时刻..");
            } else if (canDownloadOnPeak(networkType)) {
                scheduler.request((byte) 0, networkType);
            } else if (checkNetworkForType(networkType)) {
                scheduler.request((byte) 1, networkType);
            }
        }

    }

    /**
     * The peak check comes first here and re-posts message 2 rather than 1; outside a peak window
     * only a type 1 request is ever made.
     */
    public final void tryRandomDownload() {
        if (PeakTimeUtils.isInPeakTime(ServiceRegistry.getTracker().currentTimeMillis(), peakTimes)) {
            task.removeMessages(2);
            task.sendEmptyMessageDelayed(2, PeakTimeUtils.randomDelay(randomTime) + 10000);
            Logger2.info(TAG, "Offline 命中高峰时刻..");
            return;
        }

        int networkType = ServiceRegistry.getPositioner().getNetworkMonitor().getNetworkType();
        if (scheduler.isRequesting()) { // 如果其他地方发起请求的话直接中断
            return;
        }

        if (isDownloadAllowed() && checkNetworkForType(networkType)) {
            scheduler.request((byte) 1, networkType);
        }
    }

    /**
     * Maps each message code to one job; every case catches Throwable, so a failing job is logged
     * instead of leaving handleMessage with an error.
     */
    public final class OfflineEventListener implements MessageListener {

        /**
         * Looper context, distinct from the outer handler field; case 4 quits it, while case 6
         * reaches the handler through OfflineDownloader.this.
         */
        public AlgoContext task;

        public OfflineEventListener(AlgoContext task) {
            this.task = task;
        }

        @Override
        public void handleMessage(int what, final int arg1, int arg2, Object obj) {
            switch (what) {
                case 0: // 检查更新
                    try {
                        if (isDownloadAllowed()) {
                            UpdateChecker.getInstance().checkUpdate();
                        }
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 1: // 智能高峰下载
                    try {
                        tryPeakDownload();
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 2: // 随机下载
                    try {
                        tryRandomDownload();
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 3: // 离线数据统计
                    try {
                        // With downloading disabled no stats work runs; conditional collection
                        // also needs stats enabled and the stat condition met, while collect and
                        // report run whenever downloading is allowed.
                        if (!isDownloadAllowed()) {
                            return;
                        }
                        if (networkState.isStatEnabled()
                                && DeviceConditions.meetsStatCondition(
                                networkState.getStatCondition())) {
                            OfflineStats.getInstance().collectConditional();
                        }

                        OfflineStats.getInstance().collect();
                        OfflineStats.getInstance().report();
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 4: // 停止唤醒
                    try {
                        ServiceRegistry.getPositioner().getAlarmManager()
                                .unregister(timerListener);
                        // The alarm is unregistered before the looper quits, so no alarm posts to
                        // a dead thread.
                        if (this.task != null) {
                            this.task.quit();
                        }
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 5:
                    try {
                        // Upload needs both device upload permission and downloading enabled.
                        if (DeviceConditions.isUploadAllowed()
                                && isDownloadAllowed()) {
                            OfflineStats.getInstance().upload();
                        }
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                case 6: // 恢复唤醒
                    try {
                        if (null != OfflineDownloader.this.task) {
                            ServiceRegistry.getPositioner().getAlarmManager()
                                    .register(timerListener, OfflineDownloader.this.task.getLooper());
                        }
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;

                case 7: // 关闭唤醒

                    try {
                        ServiceRegistry.getPositioner().getAlarmManager()
                                .unregister(timerListener);
                    } catch (Throwable e) {
                        Logger2.error(TAG, e);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Checks for null before dereferencing, so a missing config or policy disables all download
     * work.
     */
    public final boolean isDownloadAllowed() {
        return config != null && config.enabled && networkState != null && networkState.isEnabled();
    }
}
