/*
 * Each time the attached popup is dismissed, stores 1 under the "isCommunityMask" preference key.
 */
package com.raltatec.wsq

import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.utils.PrefsHelper
import com.lxj.xpopup.interfaces.SimpleCallback

class MaskDismissListener : SimpleCallback() {
    // 标记社区蒙版已显示
    override fun onDismiss(popupView: BasePopupView?) {
        PrefsHelper.putInt2("isCommunityMask", 1)
    }
}
