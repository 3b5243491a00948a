/*
 * A full-screen popup that shows the dialog_sdbjbgj layout; its onCreate adds nothing beyond the
 * base setup.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

class CustomFullScreenPopup6(context: Context) : FullScreenPopupView(context) {

    override fun onCreate() {
        super.onCreate()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sdbjbgj
    }
}
