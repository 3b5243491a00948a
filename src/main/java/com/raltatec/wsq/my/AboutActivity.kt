/*
 * Fills one binding view with a fixed label plus the installed package's versionName, read from
 * PackageManager during setup, and wires another view to finish() the screen.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import android.view.View

import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAboutBinding

class AboutActivity : BaseVmVbActivity<AcAboutBinding>() {

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.c.text =
            "样例社区v${packageManager.getPackageInfo(packageName, 0).versionName}"
        binding.b.setOnClickListener(::onBackClick)
    }

    fun onBackClick(view: View) {
        finish()
    }
}
