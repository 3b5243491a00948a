/*
 * Sets a one dp divider with a fixed color on the given decoration.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.DefaultDecoration

internal object ListDividerDecorator : (DefaultDecoration) -> Unit {

    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(1, true)
        divider.setColor(Color.parseColor("#10000000"))
    }
}
