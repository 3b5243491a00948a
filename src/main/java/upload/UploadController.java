/*
 * Runs an upload loop for an UploadSource on one looper thread. CHECK messages lead to tryUpload.
 * It passes a chain of gates (no task in flight, not paused, data present, network level and
 * budget, enough data or enough time), then takes a batch, runs it as an UploadTask on an executor
 * and arms a timeout message. The task evaluates the payload off the loop and reports through
 * dispatchResult, which posts SUCCESS, FAILURE or LIMIT back. processMessage accepts only the
 * result for currentTask, clears the timeout and commits. Success tries again at once, while
 * failures and timeouts count toward getRetryLimit and wait for a later check.
 */
package upload;

import app.core.ServiceRegistry;
import device.SdkConfig;
import logging.Logger2;
import algo.AlgoContext;
import messaging.MainHandler;
import messaging.MessageListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UploadController {

    /**
     * Runs on the executor thread and holds the controller and source weakly; if either has been
     * collected, run returns without reporting.
     */
    public static class UploadTask implements Runnable {

        public WeakReference<UploadController> controllerRef;
        public WeakReference<UploadSource> sourceRef;
        public Object payload;
        /**
         * volatile because cancel is called on the loop thread while run reads the flag on the
         * executor thread.
         */
        public volatile boolean cancelled;
        /**
         * Connection level at the moment the batch was taken.
         */
        public final int kind;

        public UploadTask(UploadController controller, UploadSource source, Object payload, int kind) {
            this.controllerRef = new WeakReference<>(controller);
            this.sourceRef = new WeakReference<>(source);
            this.payload = payload;
            this.kind = kind;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) return;

            UploadController controller = controllerRef.get();
            UploadSource source = sourceRef.get();
            if (controller == null || source == null) return;

            int connectedState = ServiceRegistry.getPositioner().getNetwork().getConnectionLevel();
            // 连接状态低于请求时的状态，本次任务不上传
            if (connectedState < kind) {
                // Example: a task taken at level 2 that runs at level 1 reports WAIT without
                // calling evaluate.
                controller.dispatchResult(this, UploadDecision.WAIT);
                return;
            }

            // 上传
            UploadDecision decision = UploadDecision.WAIT;
            try {
                // If evaluate throws, decision stays WAIT; if it returns null, dispatchResult
                // posts nothing and the timeout message settles the task.
                decision = source.evaluate(payload);
            } catch (Throwable e) {
                Logger2.error(LOG_TAG, e);
            }

            // A task cancelled by a timeout or by terminate while evaluate ran reports nothing.
            if (cancelled) return;
            controller.dispatchResult(this, decision);
        }
    }

    public interface UploadSource {
        Object takeBatch(long limit);

        boolean canUpload(int connectedState);

        long pendingBytes();

        int getBatchKind();

        boolean isEmpty();

        void onReady();

        void onFinish();

        Executor getExecutor();

        void commit(int kind, Object payload);

        void requeue(Object payload);

        void discardHead();

        int getRetryLimit();

        long getDelay(int connectedState);

        long getLimit(int connectedState);

        long getBaseDelay();

        long getJitter();

        UploadDecision evaluate(Object payload);

        void onResult(int code);

        boolean isDeferred();
    }

    private static final int STATE_INIT = 0;
    private static final int MSG_SUCCESS = 103;
    private static final int MSG_FAILURE = 104;
    private static final int STATE_READY = 1;
    private static final int STATE_RELEASED = 2;
    private static final int MSG_CHECK = 101;
    private static final String LOG_TAG = "UploadController";
    private static final int MSG_UPLOAD_TIMEOUT = 102;

    /**
     * Counts failures and timeouts since the last CHECK with arg1 1; requestCheck stops scheduling
     * once this reaches getRetryLimit.
     */
    public int failCount;
    public UploadSource source;
    public MainHandler channel;
    public int state = STATE_INIT;
    public boolean paused;

    /**
     * The task in flight; while it is non-null tryUpload does nothing, and only results from this
     * task are handled.
     */
    public UploadTask currentTask;
    /**
     * Time the last batch was taken; together with getBaseDelay it bounds how long small batches
     * wait.
     */
    public long lastAttemptTime;

    public Executor executor;

    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private static final int MSG_FINISH = 106;
    private static final int MSG_READY = 105;
    /**
     * 0 before getExecutor runs, 1 when the executor came from the source, 2 when this class
     * created it and must shut it down.
     */
    public int executorKind = 0;
    private static final int MSG_LIMIT = 107;


    public void release() {
        try {
            lock.writeLock().lock();
            if (state != STATE_READY) return;
            state = STATE_RELEASED;

            // removeCallbacksAndMessages(null) runs before MSG_FINISH is sent, so it cannot remove
            // that message; terminate must run on the loop thread.
            channel.removeCallbacksAndMessages(null);
            if (ServiceRegistry.getSession().getCurrentLooper() == channel.getLooperContext().getLooper()) {
                terminate();
            } else {
                channel.sendEmptyMessage(MSG_FINISH);
            }
            // A null channel makes scheduleCheck, requestCheck, dispatchResult and tryUpload stop
            // posting.
            channel = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void scheduleCheck(long delay) {
        try {
            lock.readLock().lock();
            MainHandler channel = this.channel;
            if (channel != null) {
                // Replaces any pending check; arg1 1 tells processMessage to reset failCount,
                // unlike the arg1 0 checks from requestCheck.
                channel.removeMessages(MSG_CHECK);
                channel.sendMessageDelayed(MSG_CHECK, 1, 0, null, delay);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public void start(UploadSource source, AlgoContext looper) {
        if (source == null || looper == null) {
            throw new RuntimeException("params not be null!");
        }
        try {
            Logger2.info(LOG_TAG, "init, mapkey:" + SdkConfig.getDeviceSerial());
            lock.writeLock().lock();

            // Only the first start takes effect.
            if (state != STATE_INIT) return;

            // 设置上传的业务
            this.source = source;
            channel = ServiceRegistry.getSession().createHandler(looper, new MessageListener() {
                @Override
                public void onMessage(int what, int arg1, int arg2, Object obj) {
                    try {
                        processMessage(what, arg1, arg2, obj);
                    } catch (Exception e) {
                        // 出错后重新安排检查，保持循环继续
                        requestCheck();
                    }
                }
            });

            if (ServiceRegistry.getSession().getCurrentLooper() == looper.getLooper()) {
                // onReady always runs on the loop thread, either directly or through MSG_READY.
                this.source.onReady();
            } else {
                channel.sendEmptyMessage(MSG_READY);
            }
            state = STATE_READY;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Called from the executor thread. PROCEED (type 1) posts SUCCESS, WAIT (type 0) posts FAILURE
     * and type -1 posts LIMIT; a null decision or any other type posts nothing.
     */
    public final void dispatchResult(final UploadTask task, final UploadDecision decision) {
        try {
            lock.readLock().lock();
            MainHandler handler = channel;
            if (handler == null || decision == null) return;

            if (decision.type == UploadDecision.PROCEED.type) {
                handler.sendMessage(MSG_SUCCESS, task);
                return;
            }

            if (decision.type == UploadDecision.WAIT.type) {
                handler.sendMessage(MSG_FAILURE, task);
                return;
            }

            if (decision.type == -1) {
                long delay = decision.delayMillis;
                // arg2 is an int, so the delay is capped at 3600000 before the cast; a delay of
                // 5000000 is sent as 3600000.
                handler.sendMessageWithArgs(MSG_LIMIT, decision.type, delay > 3600000 ? 3600000 : (int) delay, task);
            }

        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean processMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case MSG_UPLOAD_TIMEOUT:
                // On timeout the payload is committed, the task is cancelled so its late result is
                // not reported, and the attempt counts as a failure.
                source.commit(currentTask.kind, currentTask.payload);
                currentTask.cancel();
                currentTask = null;
                failCount++;
                source.onResult(-1);
                requestCheck();
                return true;
            case MSG_SUCCESS:
                UploadTask task = (UploadTask) obj;
                // Results from a task that timed out or was replaced are ignored.
                if (obj != currentTask) {
                    return true;
                }
                currentTask = null;
                try {
                    lock.readLock().lock();
                    MainHandler channel = this.channel;
                    if (null != channel) channel.removeMessages(MSG_UPLOAD_TIMEOUT);
                } finally {
                    lock.readLock().unlock();
                }

                // On success the payload is committed and requeued and type 1 is reported; the
                // break then runs tryUpload at once without waiting for a check.
                source.commit(task.kind, task.payload);
                source.requeue(task.payload);
                source.onResult(UploadDecision.PROCEED.type);
                break;
            case MSG_FAILURE:
                task = (UploadTask) obj;
                if (obj != currentTask) {
                    return true;
                }
                // On failure the payload is committed and the attempt counts toward the retry
                // limit; the loop waits for the next check instead of retrying at once.
                source.commit(task.kind, task.payload);
                currentTask = null;
                try {
                    lock.readLock().lock();
                    MainHandler channel = this.channel;
                    if (null != channel) channel.removeMessages(MSG_UPLOAD_TIMEOUT);
                } finally {
                    lock.readLock().unlock();
                }

                failCount++;
                source.onResult(UploadDecision.WAIT.type);
                requestCheck();

                return true;
            case MSG_CHECK:
                // Only scheduleCheck sends arg1 1, so resume and limit checks reset the retry
                // count while requestCheck checks do not.
                if (arg1 == 1) {
                    failCount = 0;
                }
                break;
            case MSG_READY:
                source.onReady();
                return true;
            case MSG_FINISH:
                terminate();
                return true;
            case MSG_LIMIT:
                int type = arg1;
                int delay = arg2;
                Logger2.info(LOG_TAG, "collection upload limit：" + type + "," + delay);
                if (obj != currentTask) {
                    return true;
                }
                currentTask = null;
                try {
                    lock.readLock().lock();
                    MainHandler channel = this.channel;
                    if (null != channel) channel.removeMessages(MSG_UPLOAD_TIMEOUT);
                } finally {
                    lock.readLock().unlock();
                }

                // A 1000 ms margin is added. A decision delay of 5000 gives a check in 6000 ms
                // when type is non-zero, which includes the type -1 that dispatchResult sends.
                int delayMillis = delay + 1000;

                if (type != 0) {
                    // The check comes from scheduleCheck, so when it runs it also resets
                    // failCount.
                    scheduleCheck(delayMillis);
                }
                return true;
            default:
                return true;
        }
        // Reached only from SUCCESS and CHECK; the other cases return above.
        tryUpload();
        return true;
    }

    public void pause() {
        // tryUpload returns on paused without scheduling a check, so once pending checks are
        // removed the loop idles until resume; a task already in flight still completes.
        paused = true;
        try {
            lock.readLock().lock();
            MainHandler channel = this.channel;
            if (null != channel) channel.removeMessages(MSG_CHECK);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void resume() {
        paused = false;
        // The 20 ms check goes through scheduleCheck, so it also resets failCount.
        scheduleCheck(20);
    }

    public final void terminate() {
        source.onFinish();
        // Cancelling keeps a task in flight from reporting after source is nulled.
        if (currentTask != null) {
            currentTask.cancel();
        }
        // 只有自己创建的 executor 要自己停止
        if (executorKind == 2) {
            ((ExecutorService) executor).shutdown();
        }
        executor = null;
        source = null;
        currentTask = null;
    }

    /**
     * 仅用于 loop 线程的调用
     */
    public final void tryUpload() {
        // 1. 没有正在执行的任务
        if (currentTask != null) {
            // 有任务要执行中了，不用干活了
            return;
        }

        // 2. pause 数据
        if (paused) return;

        // 3. 有数据要传
        if (source.isEmpty()) {
            requestCheck();
            return;
        }

        // 4. 数据是滞后的
        if (source.isDeferred() && !ServiceRegistry.getPositioner().getStatus().isActive()) {
            requestCheck();
            return;
        }

        // =================== 以上在 lock 外面做一次预判断 ===================

        // 5. 网络
        // 没有网络 等等
        int connectedState = ServiceRegistry.getPositioner().getNetwork().getConnectionLevel();
        if (connectedState == 0) {
            requestCheck();
            return;
        }

        // 6. 是否满足网络条件
        if (!source.canUpload(connectedState)) {
            requestCheck();
            return;
        }

        // 7. 满足网络条件，去看有没有流量
        // 剩余流量
        long delay = source.getDelay(connectedState);

        // 没有流量
        if (delay <= 0) {
            requestCheck();
            return;
        }


        // 8. 可用流量, 可以上传
        long data = source.pendingBytes();

        if (data <= 0) {
            requestCheck();
            return;
        }

        long allowance = source.getLimit(connectedState);
        long uploadAllowance = Math.min(allowance, delay);

        // Small batches wait for more data until getBaseDelay has passed since the last attempt.
        // Example: a limit of 50000 and a delay of 20000 give an allowance of 20000; with 8000
        // pending bytes, 3000 ms after the last attempt and a base delay of 10000, the loop waits,
        // but it uploads once 10000 ms have passed.
        if (data < uploadAllowance && ServiceRegistry.getTracker().currentTimeMillis() - lastAttemptTime < source.getBaseDelay()) {
            // 等待堆积更多的数据
            requestCheck();
            return;
        }

        final Object payload = source.takeBatch(uploadAllowance);
        // 未取到数据
        if (payload == null) {
            requestCheck();
            return;
        }

        lastAttemptTime = ServiceRegistry.getTracker().currentTimeMillis();

        // 取了之后，再次检查网络条件是否和请求前匹配
        if (connectedState != ServiceRegistry.getPositioner().getNetwork().getConnectionLevel()) {
            // The level changed while the batch was taken, so source.discardHead is called and the
            // loop retries later instead of uploading at a different level.
            source.discardHead();
            // 重试
            requestCheck();
            return;
        }

        try {
            lock.readLock().lock();

            if (channel != null) {
                // The task records connectedState so that run can compare it with the level at the
                // time it executes.
                currentTask = new UploadTask(this, source, payload, connectedState);
                // The timeout is delayed by getBatchKind(); if no result arrives first,
                // MSG_UPLOAD_TIMEOUT settles the task.
                channel.sendEmptyMessageDelayed(MSG_UPLOAD_TIMEOUT, source.getBatchKind());
                Executor executor = getExecutor();
                executor.execute(currentTask);
            }


        } catch (Throwable ignored) {
        }

        // The catch swallows any throwable, so unlock is still reached; if execute throws,
        // currentTask stays set and the queued timeout clears it.
        lock.readLock().unlock();


    }

    public final Executor getExecutor() {

        // The executor is chosen once and then cached.
        if (executor != null) {
            return executor;
        }

        // The source's executor is preferred and is never shut down here.
        Executor executor = source.getExecutor();
        if (executor != null) {
            executorKind = 1;
            return this.executor = executor;
        }

        // 没有 executor， 就自己给自己用，用完自己销毁
        ThreadPoolExecutor tp = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, LOG_TAG);
            }
        });

        // Fallback pool: one worker thread named LOG_TAG with a queue of up to 1024 tasks; kind 2
        // makes terminate shut it down.
        executorKind = 2;
        return this.executor = tp;
    }

    /**
     * 未超过重试上限且没有待处理的检查时，安排下一次检查
     */
    public final void requestCheck() {
        try {
            lock.readLock().lock();
            // A released controller schedules nothing.
            if (null == channel) return;

            int limit = source.getRetryLimit();
            // A limit of 0 or less means no limit. Example: with a limit of 3, no checks are
            // scheduled after the third failure until a scheduleCheck resets failCount.
            if (limit > 0 && failCount >= limit) return;

            // A check that is already pending is kept, unlike scheduleCheck, which replaces it.
            if (!channel.hasMessages(MSG_CHECK)) {
                // 基础间隔加上抖动
                channel.sendMessageDelayed(MSG_CHECK, 0, 0, null, source.getBaseDelay() + source.getJitter());
            }
        } finally {
            lock.readLock().unlock();
        }
    }


}
