/*
 * Shows a four-page swipeable guide in a ViewPager2, where each page is a GuideFragment told its
 * index through the "key" argument. A page-change callback first resets all four indicator images,
 * then highlights the one for the selected page. The skip text is revealed only on the last page,
 * and tapping it opens MainActivity and closes this screen.
 */
package com.raltatec.wsq

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcGuideBinding

class GuideActivity : BaseVmVbActivity<AcGuideBinding>() {

    class Adapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * All four fragments are built once when the adapter is created, with indices 0 to 3
         * passed under "key". createFragment hands back these same instances instead of making new
         * ones.
         */
        val fragments = mutableListOf<Fragment>().apply {
            for (i in 0..3) {
                val bundle = Bundle().apply {
                    putInt("key", i)
                }
                val fragment = GuideFragment().apply {
                    arguments = bundle
                }
                add(fragment)
            }
        }

        override fun getItemCount(): Int =
            fragments.size

        override fun createFragment(position: Int): Fragment =
            fragments[position]
    }

    override fun onSetup(savedInstanceState: Bundle?) {

        binding.guidePager.apply {
            adapter = Adapter(this@GuideActivity)

            // With only four pages, a limit of 4 keeps every page attached rather than recreating
            // it while swiping.
            offscreenPageLimit = 4

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reset all page indicators to the unselected background
                    binding.firstImage.setBackgroundResource(2131624347)
                    binding.secondImage.setBackgroundResource(2131624347)
                    binding.thirdImage.setBackgroundResource(2131624347)
                    binding.fourthImage.setBackgroundResource(2131624347)
                    // Hiding the skip text on every selection means it stays visible only while
                    // position 3 is selected, so swiping back from 3 to 2 hides it again.
                    binding.skipText.visibility = View.INVISIBLE
                    // Highlight the indicator of the selected page
                    when (position) {
                        0 -> {
                            binding.firstImage.setBackgroundResource(2131624346)
                        }
                        1 -> {
                            binding.secondImage.setBackgroundResource(2131624346)

                        }
                        2 -> {
                            binding.thirdImage.setBackgroundResource(2131624346)
                        }
                        3 -> {
                            binding.skipText.visibility = View.VISIBLE
                            binding.fourthImage.setBackgroundResource(2131624346)
                        }
                    }
                }
            })
        }

        binding.skipText.setOnClickListener {
            skipToMain(this)
        }
    }

    /**
     * Calling finish after starting MainActivity removes the guide from the back stack, so Back
     * from MainActivity does not return here.
     */
    private fun skipToMain(activity: GuideActivity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

}
