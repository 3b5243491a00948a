/*
 * Lets the user pick one of two sex options, writing the chosen index (0 or 1) into the
 * activity-shared BasicVM pageCount and restyling both options. On init, a saved sex from
 * SharedLiveData is applied unless it is 2. After that, taps are ignored once isShiming is "Y".
 * The two ConstraintLayout params objects are read once and reused by every updateSexLayout call,
 * which edits their margins and then assigns them back.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic1Binding
import com.raltatec.wsq.utils.dpToPx

class BasicFragment1 : BaseVmVbFragment<ItemBasic1Binding>() {
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for BasicVM gets this
     * instance and sees pageCount.
     */
    private val viewModel: BasicVM by activityViewModels()


    override fun onInit(savedInstanceState: Bundle?) {
        val userInfo = SharedLiveData.userInfo.value?.userInfo
        val clB = binding.boyImage.layoutParams as ConstraintLayout.LayoutParams
        val clG = binding.girlImage.layoutParams as ConstraintLayout.LayoutParams
        // updateSexLayout treats every value other than 0 as the second option, so a stored 3
        // would display like 1; a stored 2 leaves the XML styling and pageCount untouched.
        if (userInfo != null) {
            if (userInfo.sex != 2) {
                updateSexLayout(userInfo.sex, clB, clG)
            }
        }

        // The choice is locked once the user's real-name auth is "Y"
        binding.boyOption.setOnClickListener {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                return@setOnClickListener
            }
            updateSexLayout(0, clB, clG)
        }
        binding.girlOption.setOnClickListener {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                return@setOnClickListener
            }
            updateSexLayout(1, clB, clG)
        }


    }

    private fun updateSexLayout(
        i: Int,
        clB: ConstraintLayout.LayoutParams,
        clG: ConstraintLayout.LayoutParams
    ) {
        viewModel.pageCount.value = i
        if (i == 0) {
            // Choosing 0 sets the girl image end margin to -100dp and the boy image start margin
            // to -63dp; the other branch uses -93dp and -70dp.
            clG.marginEnd = (-100).dpToPx()
            clB.marginStart = (-63).dpToPx()
            // Assigning the params back is what makes the view request a new layout; changing the
            // fields alone does not.
            binding.boyImage.layoutParams = clB
            binding.girlImage.layoutParams = clG
            binding.boyOption.setBackgroundResource(R.drawable.shape_item_1_bg)
            binding.girlOption.setBackgroundResource(R.drawable.shape_item_2_bg_gray)
        } else {
            clB.marginStart = (-93).dpToPx()
            clG.marginEnd = (-70).dpToPx()
            binding.boyImage.layoutParams = clB
            binding.girlImage.layoutParams = clG
            binding.boyOption.setBackgroundResource(R.drawable.shape_item_1_bg_no)
            binding.girlOption.setBackgroundResource(R.drawable.shape_item_2_bg)
        }
    }

}
