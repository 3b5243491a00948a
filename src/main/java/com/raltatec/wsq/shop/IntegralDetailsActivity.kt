/*
 * Shows two integral-history pages in a swipeable pager with a tab strip above it, and a back icon
 * that closes the screen. The adapter creates both page fragments up front and stores them by
 * position. The tab titles are matched to the pages purely by array index.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcIntegralDetailsBinding
import com.raltatec.wsq.integral.IntegralIncomeFragment
import com.raltatec.wsq.integral.IntegralPayFragment

class IntegralDetailsActivity : BaseVmVbActivity<AcIntegralDetailsBinding>(){

    override fun onSetup(savedInstanceState: Bundle?) {
        // The adapter is built with this activity, so FragmentStateAdapter manages its pages
        // through the activity's fragment manager and lifecycle.
        binding.viewPager.adapter = AdapterFragmentPager(this)
        // tabTitles is a property initialised when the activity is constructed, so it already
        // holds its two entries here even though it is declared further down.
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)
        binding.backIcon.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(v: View){
        finish()
    }


    /**
     * Holds exactly two pages, keyed by position 0 and 1, so the page count is however many
     * entries init puts in the array.
     */
    class AdapterFragmentPager(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        private val fragments = SparseArray<Fragment>()
        init {
            fragments.put(0, IntegralIncomeFragment())
            fragments.put(1, IntegralPayFragment())
        }

        /**
         * ViewPager2 only asks for positions below getItemCount, and init fills both of those
         * keys.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size()

        companion object
    }

    /**
     * The order must match the adapter: index 0 titles IntegralIncomeFragment and index 1 titles
     * IntegralPayFragment.
     */
    private val tabTitles = arrayOf("收入","支出")

}
