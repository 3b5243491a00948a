/*
 * Configures a list divider as an 8 dp gap filled with white.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import com.drake.brv.DefaultDecoration

object DayTaskDkDivider : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(8, true)
        divider.setColor(Color.parseColor("#ffffff"))
    }
}
