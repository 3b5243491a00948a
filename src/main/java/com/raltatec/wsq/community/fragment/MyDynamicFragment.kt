/*
 * Binds FragMyDynamicBinding through BaseVmVbFragment; onInit is empty, so it adds no setup of its
 * own.
 */
package com.raltatec.wsq.community.fragment

import android.os.Bundle
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragMyDynamicBinding

class MyDynamicFragment : BaseVmVbFragment<FragMyDynamicBinding>() {
    override fun onInit(savedInstanceState: Bundle?) {

    }

}
