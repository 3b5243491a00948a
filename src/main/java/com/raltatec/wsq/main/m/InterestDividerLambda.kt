/*
 * Draws 1dp dividers with 11dp start and end margins in a faint translucent black.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.DefaultDecoration

internal val InterestDividerLambda: DefaultDecoration.() -> Unit = {
    setDivider(1, true)
    setMargin(11, 11, true)
    setColor(Color.parseColor("#10000000"))
}
