/*
 * A full-screen popup that displays the dialog_shop_pay layout and binds no views.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

class CustomFullScreenPopup7(context: Context) : FullScreenPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_shop_pay
    }
}
