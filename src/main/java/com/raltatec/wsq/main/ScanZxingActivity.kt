package com.raltatec.wsq.main

import android.content.Intent
import com.king.zxing.CaptureActivity
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity

class ScanZxingActivity:CaptureActivity() {
    override fun m() {
        super.m()
        i()
                .g(false)
                .f { result ->
                    i().e(false)
                    startActivity(Intent(this,WebViewActivity::class.java).apply {
                        putExtra("hd",result.f())
                    })
                    true
                }
    }

    override fun b(): Int {
        return R.layout.d_scan
    }

    override fun onRestart() {
        super.onRestart()
        i().e(true)

    }
}
