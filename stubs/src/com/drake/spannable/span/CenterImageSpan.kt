// Stand-in for drake spannable's span.CenterImageSpan (liangjingkanji/spannable, not served here):
// an image in a text, centred on the line, with its own size and side margins.
package com.drake.spannable.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

class CenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    constructor(context: Context, @DrawableRes drawableRes: Int) :
        this(ContextCompat.getDrawable(context, drawableRes) ?: throw IllegalArgumentException("no drawable $drawableRes"))

    private var width = -1
    private var height = -1
    private var marginLeft = 0
    private var marginRight = 0

    /** The image's size in px; a missing height keeps the image's aspect ratio. */
    @JvmOverloads
    fun setDrawableSize(width: Int, height: Int = -1) = apply {
        this.width = width
        this.height = height
    }

    @JvmOverloads
    fun setMarginHorizontal(left: Int, right: Int = left) = apply {
        marginLeft = left
        marginRight = right
    }

    override fun getDrawable(): Drawable {
        val d = super.getDrawable()
        val w = if (width > 0) width else d.intrinsicWidth
        val h = when {
            height > 0 -> height
            width > 0 && d.intrinsicWidth > 0 -> d.intrinsicHeight * width / d.intrinsicWidth
            else -> d.intrinsicHeight
        }
        d.setBounds(0, 0, w, h)
        return d
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val font = paint.fontMetricsInt
            val center = (font.descent + font.ascent) / 2
            fm.ascent = minOf(font.ascent, center - bounds.height() / 2)
            fm.descent = maxOf(font.descent, center + bounds.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return marginLeft + bounds.width() + marginRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val font = paint.fontMetricsInt
        val centerY = y + (font.descent + font.ascent) / 2
        canvas.save()
        canvas.translate(x + marginLeft, (centerY - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
