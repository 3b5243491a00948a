// Stand-in for XPopupExt's OnOptionsSelectChangeListener (com.lxj.xpopupext.listener): the three linked wheels moved.
package com.lxj.xpopupext.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
