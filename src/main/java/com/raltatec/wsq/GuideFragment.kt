/*
 * Displays a single guide image, chosen by the page index that GuideActivity's adapter stores
 * under "key".
 */
package com.raltatec.wsq

import android.os.Bundle
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragmentGuideBinding

class GuideFragment : BaseVmVbFragment<FragmentGuideBinding>() {
    override fun onInit(savedState: Bundle?) {
        // Pick the guide image for the page index passed in the arguments
        when (arguments?.getInt("key")) {
            0 -> {
                binding.image.setImageResource(2131624342)
            }
            1 -> {
                binding.image.setImageResource(2131624343)
            }
            2 -> {
                binding.image.setImageResource(2131624344)
            }
            3 -> {
                binding.image.setImageResource(2131624345)
            }
        }
    }
}
