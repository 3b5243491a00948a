/*
 * Wraps a Runnable so it can be delayed, cancelled or run at once through a MainHandler that the
 * session creates for an AlgoContext. RunnableScheduler forwards every call to its BaseScheduler,
 * which is always a HandlerScheduler here.
 */
package com.amap.location.networklocator.utils;

import app.core.ServiceRegistry;
import algo.AlgoContext;
import threading.MainHandler;

public class RunnableScheduler {
    public BaseScheduler scheduler;

    public static abstract class BaseScheduler {
        public Runnable task;

        public BaseScheduler(Runnable task) {
            this.task = task;
        }

        public abstract void cancel();
        public abstract void postDelayed(long delayMillis);
        public abstract void execute();
    }

    public static class HandlerScheduler extends BaseScheduler {
        public MainHandler handler;

        public HandlerScheduler(AlgoContext context, Runnable task) {
            super(task);
            // Each scheduler gets its own handler from the current session, so ServiceRegistry's
            // session must be available when this is built.
            this.handler = ServiceRegistry.getSession().createHandler(context, null);
        }

        @Override
        public void cancel() {
            handler.removeTask(task);
        }

        @Override
        public void postDelayed(long delayMillis) {
            // Removing first means a repeated call restarts the delay rather than adding another
            // queued run.
            handler.removeTask(task);
            handler.postDelayed(task, delayMillis);
        }

        @Override
        public void execute() {
            // Removes any pending run, then runs the task on the caller's thread.
            handler.removeTask(task);
            task.run();
        }
    }

    public RunnableScheduler(AlgoContext context, Runnable task) {
        this.scheduler = new HandlerScheduler(context, task);
    }

    public void cancel() {
        scheduler.cancel();
    }

    public void postDelayed(long delayMillis) {
        scheduler.postDelayed(delayMillis);
    }

    public void execute() {
        scheduler.execute();
    }
}
