// Stand-in for XPopupExt's ISelectTimeCallback (com.lxj.xpopupext.listener): told when a wheel of a WheelTime settles.
package com.lxj.xpopupext.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
