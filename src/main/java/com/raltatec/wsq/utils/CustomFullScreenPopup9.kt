/*
 * A full-screen popup that shows the dialog_xgxx layout and has no behaviour of its own.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

class CustomFullScreenPopup9(context: Context) : FullScreenPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_xgxx
    }
}
