/*
 * Hosts a three-page ViewPager2 with a matching tab strip and two shortcut buttons. A tab tap
 * drives the pager, and each page change flows back into the tab strip, the shared TaskVm's
 * homeTab and an enter_page tracking event. TaskVm's selected and error LiveData can also move the
 * pager from outside. The buttons send logged-out users to login; otherwise they record a click
 * tagged with the current page id and open their screen. Every resume sends a home-message request
 * that toggles the red dot.
 */
package com.raltatec.wsq.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.databinding.FragMainBinding
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.main.m.InterestFragment
import com.raltatec.wsq.main.m.RecommendFragment
import com.raltatec.wsq.main.m.ShopFragment
import com.raltatec.wsq.main.m.TaskVm
import com.raltatec.wsq.news.NewsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.isLoggedIn
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.RxHttp
import com.flyco.tablayout.listener.OnTabSelectListener

class MainFragment : BaseVmVbFragment<FragMainBinding>() {

    /**
     * Scoped to the hosting activity, so anything else in that activity that reads TaskVm shares
     * this instance and its LiveData.
     */
    val taskVm: TaskVm by activityViewModels()

    /**
     * Order matches the adapter's pages: index 0, 1 and 2 are InterestFragment, RecommendFragment
     * and ShopFragment.
     */
    val tabTitles = arrayOf("关注","推荐","商城")

    override fun onInit(savedInstanceState: Bundle?) {

        taskVm.run {
            // Any error emission, whatever its value, snaps the pager back to page 0 without
            // animation.
            error.observe(viewLifecycleOwner) {
                binding.viewPager.setCurrentItem(0, false)
            }
            selected.observe(viewLifecycleOwner) {
                binding.viewPager.setCurrentItem(it, false)
            }
            refreshing.observe(viewLifecycleOwner) { refreshing ->
            }
        }

        binding.viewPager.run {
            adapter = Adapter(this@MainFragment)
            // With three pages, a limit of 3 keeps every page attached instead of recreating it on
            // swipe.
            offscreenPageLimit = 3
            // Stops ViewPager2 from saving and restoring its own current item, so the starting
            // page comes from the line below rather than from restored state.
            isSaveEnabled = false
            // Set after the adapter exists; the selected observer registered above then moves the
            // pager to page 1 once the view lifecycle is started.
            taskVm.selected.value = 1
        }


        binding.tabLayout.run {
            setTabData(tabTitles)
            setOnTabSelectListener(object: OnTabSelectListener{
                override fun onTabReselect(position: Int) {

                }

                override fun onTabSelect(position: Int) {
                    // Smooth-scrolls to the page; the page callback below then syncs the tab
                    // strip, homeTab and tracking.
                    binding.viewPager.setCurrentItem(position)
                }

            })

        }


        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs for swipes, tab taps and programmatic moves alike, so homeTab always
                // mirrors the visible page.
                taskVm.homeTab.value = position
                binding.tabLayout.setCurrentTab(position)
                try {
                    val  properties =  JSONObject()
                    // Each page maps to its own page_id; for example, position 1 puts P10004.
                    when (position) {
                        0 -> {
                            properties.put("page_id","P10003")
                        }
                        1 -> {
                            properties.put("page_id","P10004")
                        }
                        2 -> {
                            properties.put("page_id","P10005")
                        }
                    }
                    AppUtils.trackEvent(properties,"enter_page")

                } catch (e: JSONException) {
                    // The failure is only logged, and trackEvent is skipped for this page change.
                    e.printStackTrace()
                }
            }
        })

        binding.btnDayTask.setOnClickListener {
            // Logged-out taps open LoginActivity and stop there, so no click is tracked and no
            // navigation happens.
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this@MainFragment, null)
                return@setOnClickListener
            }
            var pageid = ""
            // Same page mapping as enter_page, except that any item other than 0 or 1 falls
            // through to P10005.
            when (binding.viewPager.currentItem) {
                0 -> {
                    pageid = "P10003"
                }
                1 -> {
                    pageid = "P10004"
                }
                else -> {
                    pageid = "P10005"

                }
            }
            // B10013 identifies this button in the click event; btnNews below sends B10011 with
            // the same page mapping.
            AppUtils.trackClick("click_first_btn","B10013",pageid )
            launch(DayTaskDkActivity::class.java, this@MainFragment, null)
        }

        binding.btnNews.setOnClickListener {
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this@MainFragment, null)
                return@setOnClickListener
            }
            var pageid = ""
            when (binding.viewPager.currentItem) {
                0 -> {
                    pageid = "P10003"
                }
                1 -> {
                    pageid = "P10004"
                }
                else -> {
                    pageid = "P10005"

                }
            }
            AppUtils.trackClick("click_first_btn","B10011",pageid )
            launch(NewsActivity::class.java, this@MainFragment, null)
        }



    }

    override fun onResume() {
        super.onResume()
        // Runs on the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed; each resume sends a fresh request.
        lifecycleScope.launch {
            // runCatching swallows network and parse failures and leaves the dot as it was; only
            // the exact body true shows the dot, and any other string hides it.
            RxHttp.postJson("business/message/get-home-message").toAwaitResponse<String>()
                    .runCatching { await() }
                    .onSuccess {
                        binding.imgRed.visibility = if (it == "true") View.VISIBLE else View.GONE
                    }
        }
    }
    /**
     * Builds all three page fragments up front and returns the same instance for each position;
     * the item count is always 3.
     */
    class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val fragments = mutableListOf<Fragment>()

        init {
            fragments.add(InterestFragment())
            fragments.add(RecommendFragment())
            fragments.add(ShopFragment())
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() = fragments.size


    }
}
