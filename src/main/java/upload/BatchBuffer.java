/*
 * Buffers sized items on one looper thread and hands them to a Flusher in batches. start creates
 * the message channel on the given looper. Through offer and flush, work runs directly on that
 * looper or is posted there as OFFER or FLUSH messages, so items, bufferedSize and scheduled
 * change on the loop thread. A batch is flushed at once when its total size reaches getThreshold;
 * otherwise a single delayed FLUSH is posted getInterval later. release moves READY to RELEASED
 * and nulls the channel under the write lock, and finish flushes the rest and calls onFinish.
 */
package upload;

import app.core.ServiceRegistry;
import algo.AlgoContext;
import messaging.MainHandler;
import messaging.MessageListener;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BatchBuffer<Item extends BatchBuffer.Sizable> {

    public interface Sizable {
        long getSize();
    }

    public interface Flusher<Item extends Sizable> {
        void onReady();

        void onFlush(ArrayList<Item> items);

        boolean shouldFlush(long totalSize);

        void onFinish();

        long getThreshold();

        long getInterval();
    }

    private static final int MSG_OFFER = 1;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_FLUSH = 2;
    private static final int MSG_READY = 4;
    private static final int STATE_INIT = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_RELEASED = 2;

    public Flusher<Item> flusher;
    public MainHandler channel;

    /**
     * Moves from INIT to READY in start and from READY to RELEASED in release; neither step runs
     * twice.
     */
    public int state = STATE_INIT;
    /**
     * The write lock is held while channel is created or nulled; readers copy channel under the
     * read lock before posting to it.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public ArrayList<Item> items = new ArrayList<>();

    /**
     * Sum of getSize over the items now in items; each flushItems resets it to 0.
     */
    public long bufferedSize;
    /**
     * True while a delayed FLUSH is armed; flushItems clears it so the next accumulate can arm
     * another.
     */
    public boolean scheduled;

    public void release() {
        lock.writeLock().lock();
        try {
            // Only a started buffer that is not yet released is released; a second call, or one
            // before start, does nothing.
            if (state != STATE_READY) return;
            state = STATE_RELEASED;

            // Drops pending FLUSH messages only. Queued OFFER messages stay ahead of MSG_RELEASE, so
            // they are accumulated before finish() flushes what is in items.
            channel.removeMessages(MSG_FLUSH);
            // finish must run on the loop thread, so callers on other threads post MSG_RELEASE
            // instead.
            if (ServiceRegistry.getSession().getCurrentLooper() == channel.getLooperContext().getLooper()) {
                finish();
            } else {
                channel.sendEmptyMessage(MSG_RELEASE);
            }

            // With channel null, offer, flush and scheduleFlush stop posting new messages.
            channel = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void offer(Item item) {
        try {
            lock.readLock().lock();

            MainHandler channel = this.channel;
            // A null channel means start has not run or release has, and the item is dropped.
            if (channel == null) return;

            if (ServiceRegistry.getSession().getCurrentLooper() == channel.getLooperContext().getLooper()) {
                accumulate(item);
            } else {
                // The item travels as the message object and is cast back to Item in
                // handleMessage.
                channel.sendMessage(MSG_OFFER, item);
            }

        } finally {
            lock.readLock().unlock();
        }
    }

    public void start(Flusher<Item> flusher, AlgoContext looper) {
        if (flusher == null || looper == null) {
            throw new RuntimeException("business 和 looper 都不能为 null");
        }
        try {
            lock.writeLock().lock();

            // start takes effect once; later calls, even with another flusher, are ignored.
            if (state != STATE_INIT) {
                return;
            }

            this.flusher = flusher;
            channel = ServiceRegistry.getSession().createHandler(looper, new MessageListener() {
                @Override
                public void onMessage(int what, int arg1, int arg2, Object obj) {
                    try {
                        // Exceptions from the flusher callbacks are swallowed here so they do not
                        // reach the looper.
                        handleMessage(what, arg1, arg2, obj);
                    } catch (Exception e) {
                        // 忽略消息处理中的异常
                    }
                }
            });

            // onReady always runs on the loop thread, either directly or through MSG_READY.
            if (ServiceRegistry.getSession().getCurrentLooper() == looper.getLooper()) {
                flusher.onReady();
            }else {
                channel.sendEmptyMessage(MSG_READY);
            }

            state = STATE_READY;

        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case MSG_OFFER:
                accumulate((Item) obj);
                break;
            case MSG_FLUSH:
                flushItems();
                break;
            case MSG_RELEASE:
                finish();
                break;
            case MSG_READY:
                flusher.onReady();
        }
        return true;
    }

    public void flush() {

        try {
            lock.readLock().lock();

            MainHandler channel = this.channel;
            if (channel == null) return;

            // The pending delayed FLUSH is removed in both branches, so a flush request replaces
            // the timer instead of adding a second flush.
            if (ServiceRegistry.getSession().getCurrentLooper() == channel.getLooperContext().getLooper()) {
                channel.removeMessages(MSG_FLUSH);
                flushItems();
            } else {
                channel.removeMessages(MSG_FLUSH);
                channel.sendEmptyMessage(MSG_FLUSH);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void accumulate(Item item) {

        // Example with threshold 100: an item of size 60 leaves bufferedSize at 60 and arms a
        // delayed flush; a next item of 50 makes 110, which removes that timer and flushes both
        // items now.
        items.add(item);
        bufferedSize += item.getSize();

        if (bufferedSize >= flusher.getThreshold()) {
            try {
                lock.readLock().lock();
                MainHandler channel = this.channel;
                if (null != channel) channel.removeMessages(MSG_FLUSH);
            } finally {
                lock.readLock().unlock();
            }
            flushItems();
        } else {
            scheduleFlush();
        }
    }

    /**
     * 在当前线程完成剩余任务，并且销毁对象
     */
    public final void finish() {
        // Remaining items go through the normal shouldFlush check before onFinish, and afterwards
        // flusher is null.
        flushItems();
        flusher.onFinish();
        flusher = null;
    }

    public final void flushItems() {

        scheduled = false;

        // items is cleared whether or not shouldFlush agreed, right after onFlush returns, so a
        // flusher that keeps the list must copy it.
        if (flusher.shouldFlush(bufferedSize)) {
            flusher.onFlush(items);
        }
        items.clear();
        bufferedSize = 0;
    }

    /**
     * 每个周期只安排一次延迟 flush
     */
    public final void scheduleFlush() {
        // Returns while a delayed flush is armed, so a burst of small items posts one timer per
        // interval.
        if (scheduled) return;

        try {
            lock.readLock().lock();

            MainHandler channel = this.channel;
            if (null != channel) channel.sendEmptyMessageDelayed(MSG_FLUSH, flusher.getInterval());
        } finally {
            lock.readLock().unlock();
        }
        scheduled = true;
    }
}
