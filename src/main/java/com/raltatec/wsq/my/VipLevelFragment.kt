/*
 * Binds the VIP level layout and does no setup of its own in onInit.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragVipLevelBinding

class VipLevelFragment : BaseVmVbFragment<FragVipLevelBinding>() {
    override fun onInit(savedInstanceState: Bundle?) {
    }
}
