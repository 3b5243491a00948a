/*
 * Activity base that takes its content view from an inflated ViewBinding, storing it in binding,
 * so getLayoutId returns 0.
 */
package com.raltatec.wsq.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.raltatec.wsq.utils.inflateActivityBinding

abstract class BaseVmVbActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var binding: VB
    override fun getLayoutId(): Int = 0
    override fun getContentView(): View {
        binding = inflateActivityBinding(layoutInflater)
        return binding.root
    }
}
