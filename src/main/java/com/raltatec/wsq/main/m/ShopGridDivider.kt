/*
 * Configures the goods list decoration as a grid with 8 dp gaps in a light grey.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

// 商品列表网格分隔线
internal object ShopGridDivider : (DefaultDecoration) -> Unit {
    override fun invoke(p1: DefaultDecoration) {
        p1.orientation = DividerOrientation.GRID
        p1.setDivider(8, true)
        p1.setColor(Color.parseColor("#fafafa"))
        // Also draws dividers on the outer edges of the grid.
        p1.includeVisible = true
    }

}
