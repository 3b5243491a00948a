/*
 * Shows a tabbed coupon screen: three ZkjFragment pages, each given a status argument of 0, 1 or
 * 2, sit in a view pager driven by the tab layout, and a back button closes the screen.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcZkjBinding

class ZkjActivity : BaseVmVbActivity<AcZkjBinding>() {
    private val tabTitles = arrayOf("可使用", "已使用", "已过期")
    /**
     * The order must match tabTitles, since setViewPager pairs each title with the page at the
     * same position.
     */
    private val fragments = listOf<Fragment>(
        ZkjFragment().apply { arguments = Bundle().apply { putInt("status", 0) } },
        ZkjFragment().apply { arguments = Bundle().apply { putInt("status", 1) } },
        ZkjFragment().apply { arguments = Bundle().apply { putInt("status", 2) } }
    )
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles, this, fragments)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
