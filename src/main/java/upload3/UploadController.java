/*
 * Runs a repeating collect-and-upload loop on a message handler, with an UploadStrategy supplying
 * the data, limits and upload call. start creates the handler and moves to state 1; stop moves to
 * state 2 and drops the handler. Because start only acts from state 0, a stopped controller does
 * not start again. Message 101 runs tryUpload, which either defers through requestNextCollect or
 * starts one CollectTask on TaskExecutor and posts a 102 timeout. The task's result returns
 * through handleResult as message 103, 104 or 107. The read-write lock guards the collector
 * reference against a concurrent stop.
 */
package upload3;

import app.core.ServiceRegistry;

import com.amap.location.support.util.TaskExecutor;

import algo.AlgoContext;
import handler.MainHandler;
import handler.MessageListener;

import logging.Logger2;

import report.ErrorReporter;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据打包上传控制器
 */
public class UploadController {

    /**
     * Holds 0 before start, 1 while running and 2 after stop. start and stop change it only under
     * the write lock.
     */
    public int state = 0;
    /**
     * The write lock is held by start and stop. The read lock is held while posting to collector,
     * so a concurrent stop cannot set it to null mid-use.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public MainHandler collector;
    /**
     * Counts timeouts and failed uploads. A success does not reset it; only a 101 message with
     * arg1 equal to 1 does.
     */
    public int failCount;
    public UploadStrategy strategy;
    public boolean disabled;
    /**
     * Tracker time of the last collect that returned data. It throttles collects when available
     * space is short.
     */
    public long lastUploadTime;
    /**
     * The single in-flight task. While it is set, tryUpload starts nothing new.
     */
    public CollectTask currentTask;
    /**
     * One-shot flags, so each of the two error codes is reported at most once per controller.
     */
    public boolean reportedNoData;
    public boolean reportedLimit;

    public interface UploadStrategy {

        /**
         * 启动回调
         */
        void onStart();

        /**
         * 获取等待上传时间
         */
        long getWaitTime(int locationLevel);

        /**
         * 获取等待时间
         */
        long getDelay();

        /**
         * 剩余空间
         */
        long getAvailableSpace();

        /**
         * 获取上传间隔
         */
        long getRetryInterval();

        /**
         * 采集大小
         */
        long getCollectSize(int locationLevel);

        /**
         * 是否限制网络
         */
        boolean isNetworkRestricted();

        /**
         * 获取要采集的数据
         */
        Object collect(long expectedSize);

        /**
         * 释放数据
         */
        void releaseData(Object data);

        /**
         * 获取上传批次
         */
        int getBatchSize();

        /**
         * 是否可上传
         */
        boolean canUpload(int locationLevel);

        /**
         * 是否禁用上传
         */
        boolean isDisabled();

        /**
         * 清除回调
         */
        void onClear();

        /**
         * 最大重试次数
         */
        int getMaxRetries();

        /**
         * 上传
         */
        UploadResult upload(Object data);

        /**
         * 收集结束回调
         */
        void onCollectEnd(int locationLevel, Object data);

        /**
         * 上报结果
         */
        void reportResult(int result);
    }

    /**
     * 停止
     */
    public void stop() {
        try {
            lock.writeLock().lock();
            // Only a running controller stops. A second call, or a call before start, does
            // nothing.
            if (state == 1) {
                state = 2;
                // Pending attempts, timeouts and results are dropped before the release message is
                // queued, so that clearing cannot remove the release message.
                collector.removeCallbacksAndMessages(null);
                // releaseTask runs on the handler's thread. When stop is called from another
                // thread, the release is posted as message 106.
                if (ServiceRegistry.getSession().getCurrentThreadId() == collector.getContext().getThreadId()) {
                    releaseTask();
                } else {
                    collector.sendEmptyMessage(106);
                }
                // Later senders see null and skip posting, which is why each of them reads
                // collector under the read lock.
                collector = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 计划延迟上传
     */
    public void scheduleDelayedUpload(long delay) {
        try {
            lock.readLock().lock();
            if (collector != null) {
                // Replaces any pending 101. Because arg1 is 1, processMessage resets failCount,
                // which also lifts the retry cap applied in requestNextCollect.
                collector.removeMessages(101);
                collector.sendMessageDelayed(101, 1, 0, null, delay);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 启动服务
     */
    public void start(UploadStrategy uploadStrategy, AlgoContext algoContext) {
        // Throws before touching any state if either argument is null.
        if (uploadStrategy == null || algoContext == null) {
            throw new RuntimeException("params not be null!");
        }
        try {
            lock.writeLock().lock();
            // Only a start from state 0 takes effect. Repeated calls are ignored.
            if (state == 0) {
                strategy = uploadStrategy;
                collector = ServiceRegistry.getSession().createHandler(algoContext, new MessageListener() {
                    @Override
                    public void onMessage(int what, int arg1, int arg2, Object obj) {
                        try {
                            handleMessage(UploadController.this, what, arg1, arg2, obj);
                        } catch (Exception e) {
                            // An exception while handling any message falls back to scheduling the
                            // next attempt, so the loop keeps going.
                            scheduleNext(UploadController.this);
                        }
                    }
                });

                // onStart runs on the handler's thread: directly if the caller is already on that
                // thread, otherwise through message 105.
                if (ServiceRegistry.getSession().getCurrentThreadId() == algoContext.getThreadId()) {
                    strategy.onStart();
                } else {
                    collector.sendEmptyMessage(105);
                }
                state = 1;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 处理结果
     */
    public final void handleResult(CollectTask collectTask, UploadResult positionResult) {
        // Called from the task's thread. It only posts messages, leaving every state change to
        // processMessage on the handler thread.
        try {
            lock.readLock().lock();
            MainHandler mainHandler = collector;
            // After stop, or when there is no result, the outcome is dropped.
            if (mainHandler == null || positionResult == null) {
                return;
            }
            int errorCode = positionResult.code;
            // Codes other than 1, 0 and -1 post nothing. In that case the pending 102 timeout ends
            // the task.
            if (errorCode == 1) {
                mainHandler.sendMessage(103, collectTask);
            } else if (errorCode == 0) {
                mainHandler.sendMessage(104, collectTask);
            } else if (errorCode == -1) {
                /**
                 * 达到上传上限
                 */
                long waitTimeDuration = positionResult.waitTime;
                if (waitTimeDuration > 1L * 60L * 60L * 1000L) {
                    waitTimeDuration = 1L * 60L * 60L * 1000L; // 等待超过1小时，则按照1小时计算
                }
                // For example, a 7,200,000 ms wait is capped to 3,600,000, which fits in the int
                // argument and becomes a 3,601,000 ms delay in case 107.
                mainHandler.sendMessageWithArgs(107, errorCode, (int) waitTimeDuration, collectTask);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 处理消息
     */
    public final boolean processMessage(int messageWhat, int arg1, int arg2, Object object) {
        switch (messageWhat) {
            case 101:
                // Only scheduleDelayedUpload posts arg1 equal to 1. The regular reschedule posts 0
                // and keeps failCount.
                if (arg1 == 1) {
                    failCount = 0;
                }
                tryUpload();
                return true;
            case 102:
                // Timeout posted by tryUpload. The task is cancelled so a late result is ignored,
                // and the timeout counts as a failure.
                strategy.onCollectEnd(currentTask.requiredLevel, currentTask.data);
                currentTask.cancel();
                currentTask = null;

                failCount++;
                strategy.reportResult(-1);
                requestNextCollect();
                return true;
            case 103:
                Logger2.info("UploadController", "collection upload success");
                CollectTask collectTask = (CollectTask) object;
                // Results from a task that is no longer current, for example one that already
                // timed out, are ignored.
                if (collectTask == currentTask) {
                    currentTask = null;

                    try {
                        lock.readLock().lock();
                        if (collector != null) {
                            // Removes this task's timeout so that it cannot later fail the next
                            // task.
                            collector.removeMessages(102);
                        }
                    } finally {
                        lock.readLock().unlock();
                    }

                    strategy.onCollectEnd(collectTask.requiredLevel, collectTask.data);
                    // Data is released only on this success path. The failure, timeout and limit
                    // paths do not call releaseData.
                    strategy.releaseData(collectTask.data);

                    strategy.reportResult(1);

                    // A success goes straight into the next attempt without waiting for the retry
                    // delay.
                    tryUpload();
                }
                return true;
            case 104:
                Logger2.info("UploadController", "collection upload fail");
                if (object == currentTask) {
                    strategy.onCollectEnd(currentTask.requiredLevel, currentTask.data);
                    currentTask = null;

                    try {
                        lock.readLock().lock();
                        if (collector != null) {
                            collector.removeMessages(102);
                        }
                    } finally {
                        lock.readLock().unlock();
                    }

                    // Each failure counts toward getMaxRetries, which requestNextCollect checks.
                    failCount++;

                    strategy.reportResult(0);

                    requestNextCollect();
                }
                return true;
            case 105:
                strategy.onStart();
                return true;
            case 106:
                releaseTask();
                return true;
            case 107:
                Logger2.info("UploadController", "collection upload limit：" + arg1 + "," + arg2);
                if (object != currentTask) {
                    return true;
                }

                // Unlike the success and failure paths, the limit path calls neither onCollectEnd
                // nor reportResult.
                currentTask = null;

                try {
                    lock.readLock().lock();
                    if (collector != null) {
                        collector.removeMessages(102);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                // One second is added on top of the server wait time. A retry is scheduled for
                // any non-zero arg1, which includes the -1 that handleResult sends.
                int waitTime = arg2 + 1000;
                if (arg1 != 0) {
                    scheduleDelayedUpload(waitTime);
                }
                return true;
        }
        return true;
    }

    /**
     * 释放当前生命周期任务
     */
    public final void releaseTask() {
        // Cancelling makes a running task skip reporting its result. The strategy reference is
        // cleared along with the task.
        CollectTask collectTask = currentTask;
        if (collectTask != null) {
            collectTask.cancel();
        }
        strategy = null;
        currentTask = null;
    }

    /**
     * 上传
     */
    public final void tryUpload() {
        // The checks run in order, and most defer through requestNextCollect. These first two
        // return without rescheduling, so the in-flight task's result, its timeout or an outside
        // 101 has to restart the loop.
        if (currentTask != null) {
            return;
        }

        if (disabled) {
            return;
        }

        if (strategy.isDisabled()) {
            requestNextCollect();
            return;
        }

        // When the network is restricted, attempts wait until Wi-Fi is connected.
        if (strategy.isNetworkRestricted() && !ServiceRegistry.getPositioner().getNetworkMonitor().isWifiConnected()) {
            requestNextCollect();
            return;
        }

        // This level is also stored in the task, which uploads only if the level has not dropped
        // below it by then.
        int locationLevel = ServiceRegistry.getPositioner().getLocationStatus().getLevel();
        if (locationLevel == 0) {
            requestNextCollect();
            return;
        }

        if (!strategy.canUpload(locationLevel)) {
            requestNextCollect();
            return;
        }

        long waitTime = strategy.getWaitTime(locationLevel);
        if (waitTime <= 0) {
            requestNextCollect();
            // Error 100803 is reported once. Nothing in this class clears reportedNoData.
            if (!reportedNoData) {
                reportedNoData = true;
                ErrorReporter.report(100803);
            }
            return;
        }

        long availableSpace = strategy.getAvailableSpace();
        if (availableSpace <= 0) {
            requestNextCollect();
            return;
        }

        // For example, a collect size of 200000 and a wait value of 50000 request 50000.
        long needSpace = Math.min(strategy.getCollectSize(locationLevel), waitTime);

        // Short space only blocks within the retry interval. With 30000 available, 50000 needed
        // and an interval of 60000, a last collect 20000 ago defers, but one 70000 ago proceeds
        // with collect(50000).
        if (availableSpace < needSpace && ServiceRegistry.getTracker().getTime() - lastUploadTime < strategy.getRetryInterval()) {
            requestNextCollect();
            return;
        }

        Object collectData = strategy.collect(needSpace);

        if (collectData == null) {
            requestNextCollect();
            return;
        }

        // Stamped as soon as data is returned, even if the level check below then discards the
        // attempt.
        lastUploadTime = ServiceRegistry.getTracker().getTime();

        // If the level changed while collecting, onClear is called and no task starts.
        if (locationLevel != ServiceRegistry.getPositioner().getLocationStatus().getLevel()) {
            strategy.onClear();
            requestNextCollect();
            return;
        }

        try {
            lock.readLock().lock();
            // A concurrent stop leaves collector null, and then no task is created.
            if (collector != null) {
                Logger2.info("UploadController", "begin collect:" + needSpace);
                currentTask = new CollectTask(this, strategy, collectData, locationLevel);
                // The 102 timeout uses the getBatchSize value as its delay and fires unless a 103,
                // 104 or 107 for this task removes it first.
                collector.sendEmptyMessageDelayed(102, strategy.getBatchSize());
                TaskExecutor.execute(currentTask);
            }
        } catch (Throwable e) {
            // A failure here is only logged and nothing new is scheduled.
            Logger2.error("UploadController", e);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 采集队列
     */
    public final void requestNextCollect() {
        try {
            lock.readLock().lock();
            // A positive getMaxRetries caps failures. With a cap of 3 and failCount 3, nothing is
            // scheduled and the loop stops until scheduleDelayedUpload resets the count. A value
            // of 0 or less means no cap.
            if (collector != null && (strategy.getMaxRetries() <= 0 || failCount < strategy.getMaxRetries())) {
                // An already pending 101 is kept, so repeated deferrals do not stack.
                if (!collector.hasMessages(101)) {
                    // arg1 is 0, so failCount is kept. The delay is the retry interval plus
                    // getDelay.
                    collector.sendMessageDelayed(101, 0, 0, null, strategy.getRetryInterval() + strategy.getDelay());
                }

                if (!reportedLimit && strategy.getMaxRetries() > 0 && failCount >= strategy.getMaxRetries()) {
                    reportedLimit = true;
                    ErrorReporter.report(100804);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Static entry points that the handler listener and CollectTask use to reach the instance
     * methods.
     */
    public static void scheduleNext(UploadController controller) {
        controller.requestNextCollect();
    }

    public static void dispatchResult(UploadController controller, CollectTask collectTask, UploadResult positionResult) {
        controller.handleResult(collectTask, positionResult);
    }

    public static boolean handleMessage(UploadController controller, int messageWhat, int arg1, int arg2, Object obj) {
        return controller.processMessage(messageWhat, arg1, arg2, obj);
    }

    /**
     * 采集提取
     */
    public static class CollectTask implements Runnable {
        /**
         * Weak references let the controller and strategy be garbage-collected while a task waits.
         * run then exits without reporting.
         */
        public WeakReference<UploadController> controllerRef;
        public WeakReference<UploadStrategy> strategyRef;
        public Object data;
        /**
         * Volatile, so a cancel made on the handler thread is seen by the thread executing run.
         */
        public volatile boolean cancelled;
        /**
         * The location level at collect time. The upload is skipped if the current level falls
         * below it.
         */
        public final int requiredLevel;

        public CollectTask(UploadController controller, UploadStrategy strategy, Object obj, int level) {
            controllerRef = new WeakReference<UploadController>(controller);
            strategyRef = new WeakReference<UploadStrategy>(strategy);
            data = obj;
            requiredLevel = level;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            UploadController controller = controllerRef.get();
            UploadStrategy strategy = strategyRef.get();
            if (controller == null || strategy == null) {
                return;
            }
            int currentLevel = ServiceRegistry.getPositioner().getLocationStatus().getLevel();
            if (currentLevel < requiredLevel) {
                // A dropped level reports UploadResult.DEFAULT without calling upload.
                UploadController.dispatchResult(controller, this, UploadResult.DEFAULT);
                return;
            }
            UploadResult positionResult = UploadResult.DEFAULT;
            try {
                // An exception from upload is logged, and DEFAULT is reported instead.
                positionResult = strategy.upload(data);
            } catch (Throwable t) {
                Logger2.error("UploadController", t);
            }
            // Checked again because a timeout or stop can cancel the task while upload runs. The
            // result is then dropped.
            if (cancelled) {
                return;
            }
            UploadController.dispatchResult(controller, this, positionResult);
        }
    }
}
