/*
 * Supplies a factory lambda that returns the activity's default ViewModel factory each time it is
 * invoked.
 */
package com.raltatec.wsq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 提供 Activity 默认的 ViewModelFactory
class MainViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.getDefaultViewModelProviderFactory()
}
