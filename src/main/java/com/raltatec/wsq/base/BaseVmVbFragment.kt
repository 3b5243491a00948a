/*
 * Fragment base that builds its view from a ViewBinding held only between onCreateView and
 * onDestroyView.
 */
package com.raltatec.wsq.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raltatec.wsq.utils.inflateFragmentBinding

abstract class BaseVmVbFragment<VB : ViewBinding> : BaseFragment() {
    private var _binding: VB? = null
    open val binding: VB
        get() = _binding!!
    override fun getLayoutRes(): Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateFragmentBinding(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not retained while the fragment lives on.
        _binding = null
    }
}
