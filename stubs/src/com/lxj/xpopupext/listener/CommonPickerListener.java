// Stand-in for XPopupExt's CommonPickerListener (com.lxj.xpopupext.listener): the item a CommonPickerPopup returns.
package com.lxj.xpopupext.listener;

public interface CommonPickerListener {
    void onItemSelected(int index, String data);
}
