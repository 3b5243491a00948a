// Stand-in for drake Interval's com.drake.interval.Interval (liangjingkanji/Interval, not served
// here): a timer on the main thread that counts from `start` towards `end` (down when start is
// greater) once per period, or up without end; subscribers see each count, finish sees the last;
// it can be tied to a lifecycle, stopped, reset and started again.
package com.drake.interval

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

class Interval @JvmOverloads constructor(
    var end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    var start: Long = 0,
    private val initialDelay: Long = 0,
) {
    /** Counts up from 0 without end. */
    @JvmOverloads
    constructor(period: Long, unit: TimeUnit, initialDelay: Long = 0) : this(-1, period, unit, 0, initialDelay)

    var count = start
        private set
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<Interval.(Long) -> Unit>()
    private val finishers = ArrayList<Interval.(Long) -> Unit>()

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            subscribers.forEach { it(count) }
            if (end != -1L && count == end) {
                running = false
                finishers.forEach { it(count) }
                return
            }
            count += if (end != -1L && start > end) -1 else 1
            handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit) = apply { subscribers.add(block) }

    fun finish(block: Interval.(Long) -> Unit) = apply { finishers.add(block) }

    fun start() = apply {
        if (running) return@apply
        running = true
        handler.postDelayed(tick, unit.toMillis(initialDelay))
    }

    /** Stops ticking; the count stays where it is. */
    fun stop() {
        // Calls no finish block; in drake's Interval, stop() runs the finish blocks and only
        // cancel() skips them.
        running = false
        handler.removeCallbacks(tick)
    }

    /** Stops ticking for good (finish is not called). */
    fun cancel() = stop()

    /** Back to the start count; a running timer goes on from there. */
    fun reset() {
        count = start
        if (running) {
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, unit.toMillis(initialDelay))
        }
    }

    /** Cancels the timer when [lifecycleOwner] reaches [lifeEvent]. */
    @JvmOverloads
    fun life(lifecycleOwner: LifecycleOwner, lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) = apply {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == lifeEvent) cancel() })
    }
}
