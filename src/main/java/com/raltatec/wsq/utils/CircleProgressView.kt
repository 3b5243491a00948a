/*
 * setProgress clamps and stores the value and then invalidates, and onDraw reads that value on
 * every frame. animateProgress drives setProgress from a ValueAnimator. Once gradualColors is set,
 * a shader replaces the plain colour of the done arc.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows a percentage (0-100): a grey track with the done part drawn over it.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var progress = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // An 8 dp stroke, converted to pixels with the screen density.
        strokeWidth = 8 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    private val oval = RectF()

    private var gradualColors: IntArray? = null

    fun setProgress(progress: Int) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    /** Draws the done part with these colours swept round the ring instead of the plain blue. */
    fun setGradualColors(colors: IntArray) {
        gradualColors = colors
        invalidate()
    }

    /** Moves the ring from [from] to [to] percent over a second. */
    fun animateProgress(from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = 1000
            // toInt truncates, so 49.9 draws as 49.
            addUpdateListener { setProgress((it.animatedValue as Float).toInt()) }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds.
        oval.set(half, half, width - half, height - half)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#2F6BFF")
        // While the shader is set it overrides the blue colour; null positions spread the colours
        // evenly around the centre.
        paint.shader = gradualColors?.let { SweepGradient(width / 2f, height / 2f, it, null) }
        // The arc starts at the top and runs clockwise; for example, 25 percent sweeps 90 degrees.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
        // Clearing the shader lets the next frame's track draw in plain grey.
        paint.shader = null
    }
}
