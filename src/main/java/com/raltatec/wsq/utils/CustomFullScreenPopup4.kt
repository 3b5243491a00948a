/*
 * A full-screen popup whose only job is to show the dialog_selctcity layout.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

class CustomFullScreenPopup4(context: Context) : FullScreenPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_selctcity
    }
}
