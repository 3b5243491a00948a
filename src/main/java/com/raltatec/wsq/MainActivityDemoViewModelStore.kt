/*
 * Reads the activity's ViewModelStore only when invoked and returns the same store that the
 * activity itself uses.
 */
package com.raltatec.wsq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** 提供 Activity 的 ViewModelStore */
class MainActivityDemoViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
