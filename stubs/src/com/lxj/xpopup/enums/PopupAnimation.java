// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums): the animations the project names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromLeft, TranslateAlphaFromRight, TranslateAlphaFromTop, TranslateAlphaFromBottom
}
