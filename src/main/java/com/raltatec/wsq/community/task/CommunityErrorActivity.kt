/*
 * Error screen with two buttons: one opens WebViewActivity with no extras, and the other finishes
 * this activity.
 */
package com.raltatec.wsq.community.task

import android.os.Bundle
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcErrorBinding
import app.launch.launch

class CommunityErrorActivity : BaseVmVbActivity<AcErrorBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {

        binding.c.setOnClickListener{

            launch(WebViewActivity::class.java,this,null)

        }

        binding.b.setOnClickListener{
            finish()
        }



    }
}
