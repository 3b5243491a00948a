/*
 * Calling this zero-argument function returns the default ViewModel factory of the fragment's host
 * activity.
 */
package com.raltatec.wsq.main.m

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class ActivityFactoryProvider(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // requireActivity throws if the fragment is not attached.
            return fragment.requireActivity().getDefaultViewModelProviderFactory()
        }
    }
