/*
 * Hosts a two-page circle list in which both pages use the same fragment class, told apart by a
 * "type" argument of 1 or 2. Swiping is turned off, so pages change only through the tab strip,
 * and each selection sends a tracking event. Each resume also reports a page-entry event.
 */
package com.raltatec.wsq.community

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcSubCommunityBinding
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

class SubscribeCommunityActivity : BaseVmVbActivity<AcSubCommunityBinding>() {


    val tabTitles = arrayOf("品牌圈子", "行业圈子")

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.viewPager.adapter = AdapterFragmentPager(this)
        binding.viewPager.isUserInputEnabled=false
        // With a limit of 2, both pages are kept loaded once laid out, so switching tabs does not
        // recreate them.
        binding.viewPager.offscreenPageLimit=2

        binding.mTlTabLayout.setViewPager(binding.viewPager, tabTitles)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 sends one event code, and any other position (only 1 here) sends the
                // other.
                if (position==0){
                    AppUtils.trackEvent(this@SubscribeCommunityActivity,"CHE_0013")
                }else{
                    AppUtils.trackEvent(this@SubscribeCommunityActivity,"CHE_0014")

                }
            }
        })
        binding.imageView.setOnClickListener { finish() }

    }

    class AdapterFragmentPager(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        private val fragments = SparseArray<Fragment>()

        init {

            // The arguments are set before the fragment is attached, so it can read its type when
            // created.
            fragments.put(0, SubscribeCommunityFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", 1)
                }
            })
            fragments.put(1, SubscribeCommunityFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", 2)
                }
            })
        }

        override fun getItemCount(): Int {
            return fragments.size()
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from another screen. A JSONException from
        // building the params is printed, not rethrown.
        try {
            val params = JSONObject()
            params.put("page_id", "P40009")
            AppUtils.trackJson(params, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
