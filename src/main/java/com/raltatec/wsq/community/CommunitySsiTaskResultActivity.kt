/*
 * Shows the outcome of a community task: the "type" extra chooses which panel becomes visible. The
 * confirm button opens MainActivity with type "backMain", and the status icon closes this screen.
 */
package com.raltatec.wsq.community

import android.os.Bundle
import android.view.View
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcCommunityTaskResultBinding
import com.raltatec.wsq.utils.setVisible
import app.launch.launch

class CommunitySsiTaskResultActivity : BaseVmVbActivity<AcCommunityTaskResultBinding>() {
    fun onBackMainClick(view: View) {
        launch(
            MainActivity::class.java,
            this,
            null,
            "type" to "backMain"
        )
    }

    fun onCloseClick(view: View) {
        finish()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        val type = intent.getStringExtra("type")
        binding.confirmButton.setOnClickListener(this::onBackMainClick)
        binding.statusIcon.setOnClickListener(this::onCloseClick)
        // A missing or unmatched type leaves both panels as the layout defines them; "配额已满" reuses
        // the llOther panel and replaces its message text.
        when (type) {
            "success" -> {
                binding.llSuccess.setVisible()
            }
            "被筛选" -> {
                binding.llOther.setVisible()
            }
            "配额已满"->{
                binding.llOther.setVisible()
                binding.messageText.text = "感谢您的参与，人数已满"
            }
        }
    }
}
