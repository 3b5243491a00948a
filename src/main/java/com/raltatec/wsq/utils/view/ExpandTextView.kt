/*
 * A text view that shows at most one line, ending in a "...展开" hint, unless it is expanded.
 * setContent stores the text, the state and the callback, and setChanged flips the state; both
 * request a layout. onMeasure then lays the full text out at the view's width, picks the fits,
 * truncated or expanded case, sets the text to match and tells mCallback, which therefore fires on
 * every measure pass.
 */
package com.raltatec.wsq.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {
    var mText: String? = null
    private val maxLines = 1
    private val expandHint = "...展开"

    var mExpanded =false
    var mCallback :ExpandCallback? = null

    fun setContent(text: String?, expanded: Boolean,callback :ExpandCallback?) {
        this.mText = text
        this.mExpanded = expanded
        this.mCallback= callback
        setText(text)
        requestLayout()
    }

    fun setChanged(expanded: Boolean) {
        this.mExpanded = expanded
        requestLayout()
    }

    interface ExpandCallback{
        fun onExpanded()
        fun onTruncated()
        fun onFits()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout =
            StaticLayout(mText ?: "", paint, measuredWidth - paddingLeft - paddingRight, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true)
        var lineCount = layout.lineCount
        // mText cannot be null past this branch, since an empty layout still has one line and
        // lands here.
        if (lineCount <= maxLines) {
            setText(mText)
            mCallback?.onFits()
        } else if (!mExpanded) {
            val ellipsisWidth = paint.measureText(expandHint)
            val lineStart = layout.getLineStart(maxLines - 1)
            val lineEnd = layout.getLineEnd(maxLines - 1)
            val lineText = mText!!.substring(lineStart, lineEnd)
            // 从行尾向前找到能放下"展开"提示的截断位置
            var cropStartIndex: Int = 0
            // Scans back from the end of the line for the shortest tail at least as wide as the
            // hint. If even the whole line is narrower, cropStartIndex stays 0 and the hint
            // replaces the whole line.
            for (i in lineText.length - 1 downTo -1 + 1) {
                if (paint.measureText(lineText.substring(i, lineText.length)) >= ellipsisWidth) {
                    cropStartIndex = i
                    break
                }
            }
            val linetTrim = lineText.substring(0, cropStartIndex)
            val linetTrim1 = linetTrim + expandHint
            // Earlier lines are kept whole, so with maxLines of 1 the result is just the trimmed
            // first line plus the hint.
            val fullText = mText!!.substring(0, lineStart) + linetTrim1
            setText(fullText)
            mCallback?.onTruncated()
            lineCount = maxLines
        } else {
            setText(mText)
            mCallback?.onExpanded()
        }
        var textHeight = 0
        for (i in 0 until lineCount) {
            val rect = Rect()
            layout.getLineBounds(i, rect)
            val lineheight = rect.height()
            textHeight += lineheight
        }
        val padding: Int = paddingTop + paddingBottom
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
