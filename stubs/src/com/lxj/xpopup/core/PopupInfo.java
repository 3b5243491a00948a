// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the options XPopup.Builder collects for a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    /** Whether show() focuses the first text field and opens the keyboard. */
    public Boolean autoOpenSoftInput = false;
    /** Whether dismiss() also destroys the popup's lifecycle, for popups shown once. */
    public Boolean isDestroyOnDismiss = false;
    public int animationDuration = 300;
    public View atView;
    public XPopupCallback xPopupCallback;
}
