// Stand-in for drake spannable's span.HighlightSpan (liangjingkanji/spannable, not served here):
// a coloured, clickable text without underline (the TextView needs ClickableMovementMethod).
package com.drake.spannable.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class HighlightSpan @JvmOverloads constructor(
    @ColorInt private val color: Int?,
    private val typeface: Typeface? = null,
    private val onClick: ((View) -> Unit)? = null,
) : ClickableSpan() {

    @JvmOverloads
    constructor(color: String, typeface: Typeface? = null, onClick: ((View) -> Unit)? = null) :
        this(Color.parseColor(color), typeface, onClick)

    override fun updateDrawState(ds: TextPaint) {
        color?.let { ds.color = it }
        typeface?.let { ds.typeface = it }
    }

    override fun onClick(widget: View) {
        onClick?.invoke(widget)
    }
}
