/*
 * A supplier that returns the activity's ViewModelStore on each invocation, reading the property
 * at call time.
 */
package com.raltatec.wsq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
