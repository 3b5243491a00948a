// Stand-in for drake spannable's span.ColorSpan (liangjingkanji/spannable, not served here): a
// text colour given as an int or as a "#RRGGBB" string.
package com.drake.spannable.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

class ColorSpan(@ColorInt color: Int) : ForegroundColorSpan(color) {
    constructor(color: String) : this(Color.parseColor(color))
}
