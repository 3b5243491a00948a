/*
 * Supplies only the layout for an XPopup full-screen popup; all behaviour comes from
 * FullScreenPopupView and from the code that shows it.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

/**
 * Share menu of WSReportActivity: WeChat friends, WeChat moments, or cancel. The activity finds
 * the views and sets their clicks.
 */
class WSReportCustomFullScreenPopup1(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_wsreport2
    }
}
