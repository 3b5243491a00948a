/*
 * Returns the given activity's ViewModelStore on each call, wrapped as a function object with no
 * arguments.
 */
package com.raltatec.wsq.my.userdata

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class NewBasicActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {

        return activity.viewModelStore
    }
}
