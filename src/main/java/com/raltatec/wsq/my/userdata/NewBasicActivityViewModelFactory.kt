/*
 * Hands out the given activity's default ViewModel factory each time it is invoked, as a function
 * object.
 */
package com.raltatec.wsq.my.userdata

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class NewBasicActivityViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
