/*
 * Detaches a layout-change listener from `view` when the observed lifecycle stops.
 */
package com.raltatec.wsq.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardObserver : LifecycleObserver {
    lateinit var view: View

    /**
     * `view` must be assigned before ON_STOP, otherwise the `lateinit` access throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun release() {
        view.removeOnLayoutChangeListener(null)
    }
}
