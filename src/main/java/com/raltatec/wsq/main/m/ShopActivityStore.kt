/*
 * Gives a fragment its host activity's ViewModelStore, so view models obtained through it are
 * activity-scoped.
 */
package com.raltatec.wsq.main.m

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ShopActivityStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
