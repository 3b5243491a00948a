/*
 * Reads the factory from the activity only when invoked, not at construction, so each call returns
 * the activity's current default factory.
 */
package com.raltatec.wsq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** 提供 Activity 默认的 ViewModelProvider.Factory */
class MainActivityDemoViewModelFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
