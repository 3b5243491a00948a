// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces): popup lifecycle callbacks.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Returns true when the back press is consumed and the popup stays. */
    boolean onBackPressed(BasePopupView popupView);
}
