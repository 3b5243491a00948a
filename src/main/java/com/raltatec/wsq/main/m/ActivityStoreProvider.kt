/*
 * Calling this function returns the host activity's ViewModelStore instead of the fragment's own.
 */
package com.raltatec.wsq.main.m

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class ActivityStoreProvider(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            // Looked up on each call, and throws if the fragment is detached.
            return fragment.requireActivity().getViewModelStore()
        }
    }
