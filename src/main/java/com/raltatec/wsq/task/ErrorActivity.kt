/*
 * Wires two click listeners in onSetup: the one on binding.c launches WebViewActivity, and the one
 * on binding.b finishes this activity.
 */
package com.raltatec.wsq.task

import android.os.Bundle
import app.launch.launch
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcErrorBinding

class ErrorActivity: BaseVmVbActivity<AcErrorBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
            binding.c.setOnClickListener {
                launch<WebViewActivity>(this)
            }
            binding.b.setOnClickListener {
                finish()
            }
    }

}
