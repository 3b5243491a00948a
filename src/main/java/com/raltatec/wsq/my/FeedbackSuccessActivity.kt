/*
 * Shows the confirmation after a feedback submission. The back icon and the finish button both
 * just close it, and the web link opens WebViewActivity with no extras.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import app.launch.launch
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcFeedbackSuccessBinding

class FeedbackSuccessActivity : BaseVmVbActivity<AcFeedbackSuccessBinding>() {

    override fun onSetup(savedInstanceState: Bundle?) {

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnFinish.setOnClickListener {
            finish()
        }
        binding.tvWeb.setOnClickListener {
            launch(WebViewActivity::class.java, this, null)
        }
    }

}
