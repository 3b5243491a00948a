/*
 * Sets a grid decoration with 8 dp white gaps for the first popup list.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

// 弹窗中第一个列表的白色网格分隔线
internal object ShopPopupDividerFirst : (DefaultDecoration) -> Unit {
    override fun invoke(p1: DefaultDecoration) {
        p1.orientation = DividerOrientation.GRID
        p1.setDivider(8, true)
        // Edge dividers stay off here, unlike in ShopGridDivider.
        p1.setColor(Color.WHITE)
    }
}
