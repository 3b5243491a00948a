/*
 * Hands a fragment its host activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached.
 */
package com.raltatec.wsq.main.m

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ShopActivityFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
