/*
 * Picks Loopers and supplies a shared background executor. getLooperFrom returns an AlgoContext's
 * looper only when it is an Android Looper, and getLooperOrMain replaces null with the main
 * looper, so the two can be chained. getExecutor lazily creates one process-wide executor under
 * lock.
 */
package geo.support;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import algo.AlgoContext;

public class ThreadUtils {
    /**
     * volatile so the unlocked check in getExecutor sees the executor only once it is fully built.
     */
    public static volatile Executor executor;
    public static Object lock = new Object();

    public static Looper getLooperOrMain(Looper looper) {
        return looper == null ? Looper.getMainLooper() : looper;
    }

    public static Looper getLooperFrom(AlgoContext context) {
        if (context != null && (context.getLooper() instanceof Looper)) {
            return (Looper) context.getLooper();
        }
        return null;
    }

    // Single worker thread; when the queue is full the oldest task is dropped.
    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    // Core and maximum size are both 1, so tasks run one at a time in submission
                    // order. Up to 2048 tasks can wait in the queue, and the worker thread is
                    // named "SignalAync".
                    executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(2048), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "SignalAync");
                        }
                    }, new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return executor;
    }
}
