/*
 * Supplies only the layout for an XPopup full-screen popup; all behaviour comes from
 * FullScreenPopupView and from the code that shows it.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R

/**
 * Report menu of WSReportActivity: download the report, open it in another app, or cancel. The
 * activity finds the views and sets their clicks.
 */
class WSReportCustomFullScreenPopup(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_wsreport1
    }
}
