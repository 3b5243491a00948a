// Stand-in for AndroidPicker's OnLinkagePickedListener (com.github.gzuliyujiang.wheelpicker.contract).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
