/*
 * Shows a details screen whose back and close buttons both just finish it, and which reports an
 * enter_page analytics event each time it resumes.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcXyfDBinding
import com.raltatec.wsq.utils.AppUtils

import org.json.JSONException
import org.json.JSONObject

class XyfDetailsActivity:BaseVmVbActivity<AcXyfDBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this,false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back to the screen reports it again. A
        // JSONException only skips the report.
        try {// 数据统计
            var jsonObject = JSONObject().apply {
                put("page_id", "")
            }
            AppUtils.reportEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Behaves the same as onBackClick.
     */
    fun onCloseClick(view: View) {
        finish()
    }
}
