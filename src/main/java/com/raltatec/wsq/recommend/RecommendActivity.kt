/*
 * Hosts two tabs, invite friends and invite records, in a ViewPager2 linked to a sliding tab
 * strip, and reports a page event each time a tab is selected. One header image finishes the
 * activity. The other opens WebViewActivity with the extra "hd" set to "推荐". onResume reports an
 * enter_page event every time the screen comes back to the foreground.
 */
package com.raltatec.wsq.recommend

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcRecommendBinding
import com.raltatec.wsq.utils.AppUtils
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject

class RecommendActivity : BaseVmVbActivity<AcRecommendBinding>() {

    private val tabTitles = arrayOf("邀请好友", "邀请记录")

    override fun onSetup(savedInstanceState: Bundle?) {
        // User swipes are ignored, so pages change through the tab strip rather than by dragging.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = AdapterFragmentPager(this)
        binding.slidingTabs.setViewPager(binding.viewPager, tabTitles)
        // 添加页面变化监听器
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Position 0 is the invite tab and reports page 10020; any other position is the
            // record tab and reports 10021.
            override fun onPageSelected(position: Int) {
                if(position==0){
                    AppUtils.reportPageEvent(this@RecommendActivity, "10020")
                }else{
                    AppUtils.reportPageEvent(this@RecommendActivity, "10021")
                }
            }
        })
        binding.imageOne.setOnClickListener(::onBackClick)
        binding.imageTwo.setOnClickListener(::openRulePage)
    }

    private fun openRulePage(view: View) {
        launch(
            WebViewActivity::class.java, this@RecommendActivity, null, "hd" to "推荐"
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()

        try {
            val event = JSONObject()
            event.put("page_id", "P20009")
            AppUtils.reportEvent(event, "enter_page")
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both fragments are created once, when the adapter is built, and createFragment returns them
     * by position. getItemCount is the SparseArray size, which is 2.
     */
    class AdapterFragmentPager(
        fragmentActivity:  FragmentActivity,
    ) : FragmentStateAdapter(fragmentActivity) {
        @Suppress("PrivatePropertyName")
        private val fragments = SparseArray<Fragment>().apply {
            this.put(0,RecommendFriendFragment())
            this.put(1,RecommendRecordFragment())
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size()
        }

        companion object
    }
}
