/*
 * Shows the family-size row as a tick seek bar with eleven labelled ticks and keeps the
 * activity-scoped BasicVM in step with it. At start it sets a default value, restores any saved
 * family number from SharedLiveData.userInfo by moving the bar, and then reports each tick reached
 * while seeking.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle

import androidx.fragment.app.activityViewModels

import com.warkiz.tickseekbar.TickSeekBar
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic6Binding
import com.raltatec.wsq.entity.UserInfoEntity

import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams

class BasicFragment6:
    BaseVmVbFragment<ItemBasic6Binding>() {
    // the last tick has no text and stands for "10+"
    private val familyNumberOptions = arrayOf<String>("1", "2", "3","4","5","6","7","8","9","10","")
    private val viewModel by activityViewModels<BasicVM>()
    override fun onInit(savedInstanceState: Bundle?) {
        // This default stands when nothing is saved and the bar is never moved.
        viewModel.occupation.value = "1"

        binding.seekBar.customTickTexts(familyNumberOptions)
        var enity = (SharedLiveData.userInfo.value as UserInfoEntity?)

        var familyNumber = enity?.userInfo?.familyNumber
        if (familyNumber!=null){
            // each option is one tenth of the seek bar's range
            var num:Int= when (familyNumber) {
                // A saved "3" equals familyNumberOptions[2] and gives 20. The "10+" that onSeeking
                // writes matches no option and falls to 100, the last tick, so that saved value
                // restores to the same position.
                familyNumberOptions[0] -> 0;familyNumberOptions[1] -> 10; familyNumberOptions[2] -> 20; familyNumberOptions[3] -> 30;
                familyNumberOptions[4] -> 40; familyNumberOptions[5] -> 50; familyNumberOptions[6] -> 60; familyNumberOptions[7] -> 70;
                familyNumberOptions[8] -> 80; familyNumberOptions[9] -> 90
                else -> {
                    100
                }
            }

            viewModel.occupation.value = familyNumber
            binding.seekBar.setProgress(num.toFloat())
        }


        binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: TickSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: TickSeekBar) {

            }

            // This fires on every move, so the view model follows the bar during dragging, not
            // only on release.
            override fun onSeeking(seekBar: SeekParams) {
                viewModel.occupation.value = if (seekBar.tickText == "") "10+" else seekBar.tickText

            }

        })
    }

}
