/*
 * Lets the user pick a number of children on a tick seek bar and mirrors the choice into the
 * shared BasicVM remark field. onInit sets remark to "1" and labels the eleven ticks. If the
 * stored user info has a children count, it then moves the thumb to it and copies it into remark.
 * A listener keeps remark in step while the thumb moves.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.warkiz.tickseekbar.TickSeekBar
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic7Binding
import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams

class BasicFragment7 : BaseVmVbFragment<ItemBasic7Binding>() {
    /**
     * Eleven tick labels; the empty last entry is the unlabeled "more than ten" tick.
     */
    private val childrenOptions = arrayOf("1","2","3","4","5","6","7","8","9","10","")
    private val viewModel by activityViewModels<BasicVM>()
    override fun onInit(savedInstanceState: Bundle?) {
        // Default that matches the first tick, kept when no stored count exists.
        viewModel.remark.value = "1"
        binding.seekBar.customTickTexts(childrenOptions)
        SharedLiveData.instance.userInfo.value?.userInfo?.childrenNumber?.let {
            // Maps the stored count to progress at ten units per tick, so "3" gives 30; anything
            // outside "1" to "10", such as "10+", falls to 100.
            val index = when(it){
                childrenOptions[0]->{ 0 }
                childrenOptions[1]->{ 10 }
                childrenOptions[2]->{ 20 }
                childrenOptions[3]->{ 30 }
                childrenOptions[4]->{ 40 }
                childrenOptions[5]->{ 50 }
                childrenOptions[6]->{ 60 }
                childrenOptions[7]->{ 70 }
                childrenOptions[8]->{ 80 }
                childrenOptions[9]->{ 90 }
                else-> 100
            }
            // The stored text goes into remark unchanged, so a stored "10+" stays "10+".
            viewModel.remark.value = it
            binding.seekBar.setProgress(index.toFloat())
        }
        binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener{
            override fun onStartTrackingTouch(seekBar: TickSeekBar?) {
                
            }

            override fun onStopTrackingTouch(seekBar: TickSeekBar?) {
                
            }

            override fun onSeeking(seekParams: SeekParams) {
                // the last tick has no label and stands for more than ten
                viewModel.remark.value = if(seekParams.tickText == ""){ "10+" }else seekParams.tickText
            }

        })
    }
}
