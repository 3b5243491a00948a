// Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util): size helpers.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
