/*
 * Marks the community mask popup as seen by storing 1 under isCommunityMask once the popup is
 * dismissed.
 */
package com.raltatec.wsq

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.raltatec.wsq.utils.PrefsHelper

class CommunityMaskListener : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        PrefsHelper.putInt2("isCommunityMask", 1)
    }

}
