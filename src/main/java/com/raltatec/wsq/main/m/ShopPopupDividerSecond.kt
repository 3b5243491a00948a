/*
 * Gives the second popup list a grid decoration whose 8 dp gaps are white; the edges are left
 * without dividers.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

// 弹窗中第二个列表的分隔线，与第一个相同
internal  object ShopPopupDividerSecond : (DefaultDecoration) -> Unit {
    override fun invoke(p1: DefaultDecoration) {
        p1.orientation = DividerOrientation.GRID
        p1.setDivider(8, true)
        p1.setColor(Color.WHITE)
    }
}
