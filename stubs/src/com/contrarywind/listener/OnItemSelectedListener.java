// Stand-in for contrarywind Android-PickerView's OnItemSelectedListener (com.contrarywind.listener).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
