/*
 * Camera code scanner screen using the d_scan layout. The beep is off, and each result pauses
 * analysis and opens WebViewActivity with the decoded text as the extra hd.
 */
package com.raltatec.wsq.main

import android.content.Intent
import com.king.zxing.CaptureActivity
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity

class ScanZxingActivity:CaptureActivity() {
    override fun initCameraScan() {
        super.initCameraScan()
        cameraScan
                .setPlayBeep(false)
                .setOnScanResultCallback { result ->
                    cameraScan.setAnalyzeImage(false)
                    startActivity(Intent(this,WebViewActivity::class.java).apply {
                        putExtra("hd",result.text)
                    })
                    true
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.d_scan
    }

    override fun onRestart() {
        super.onRestart()
        // Analysis resumes only when this activity restarts, such as on returning from the web
        // page.
        cameraScan.setAnalyzeImage(true)

    }
}
