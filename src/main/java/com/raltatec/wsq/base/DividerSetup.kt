/*
 * Styles a BRV list decoration as an 8-unit white divider, for use as a setup lambda.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import com.drake.brv.DefaultDecoration

object DividerSetup : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(8, true)
        divider.setColor(Color.parseColor("#ffffff"))
    }
}
