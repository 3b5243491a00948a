/*
 * Lazily yields the host activity's default ViewModel factory each time it is invoked.
 */
package com.raltatec.wsq.main.m

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws when the fragment has no activity yet.
     */
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
