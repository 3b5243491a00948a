/*
 * Holds top-level Android helpers: saving a Bitmap as a JPEG into DCIM through MediaStore, making
 * part of a TextView's text a colored clickable link, converting dp to pixels and reading a login
 * flag. For links, clickIntSpan picks a range from an explicit TextRange or from findRange, passes
 * it to buildClickableSpan and installs the result on the view.
 */
package com.raltatec.wsq.utils

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.raltatec.wsq.utils.TextRange

/**
 * 将Bitmap保存到相册（DCIM）
 * @param context 上下文，用于获取ContentResolver
 */
fun Bitmap.saveBitmapToGallery(context: Context) {
    // 1. 以时间戳生成文件名
    val displayName = "${System.currentTimeMillis()}.jpg"

    // 2. 配置ContentValues
    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // Android10+使用相对路径，Android10以下使用完整文件路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the provider files the image under DCIM via this relative path; older
            // releases take an absolute path in the DATA column instead.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        } else {
            val path = "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/$displayName"
            put(MediaStore.MediaColumns.DATA, path)
        }
    }

    // 3. 插入图片到 MediaStore
    val insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

    // 4. 保存图片
    insertUri?.let {
        // With no Uri or no stream the function returns without writing or reporting anything.
        context.contentResolver.openOutputStream(it)?.let { stream ->
            compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.close()
        }
    }

}

/**
 * 设置可点击文本扩展函数
 *
 * @param fullText 完整文本内容（默认取 TextView 当前文本）
 * @param clickText 需要点击的子文本（默认取 TextView 当前文本）
 * @param clickColor 可点击文本颜色（默认红色）
 * @param showUnderline 是否显示下划线（默认false）
 * @param clickAction 点击回调函数
 */
fun TextView?.clickIntSpan(
    fullText: CharSequence? = this?.text,
    clickText: CharSequence? = this?.text,
    rang: TextRange? = null,
    clickColor: Int = Color.RED,
    showUnderline: Boolean = false,
    clickAction: () -> Unit = {},
): TextView? {

    // 基础有效性校验
    if (this == null || fullText.isNullOrEmpty()) return this
    // With neither a substring nor a range there is nothing to link, so the text is left
    // untouched.
    if (clickText.isNullOrEmpty() && rang == null) return this

    // 强制点击区域只能存在一个，二选一使用，优先 rang
    if (rang != null) {
        // 配置 TextView
        movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod routes touches to ClickableSpan.onClick; the transparent highlight
        // keeps a pressed link from being tinted.
        highlightColor = Color.TRANSPARENT

        // 构建可点击 Span
        text = fullText.buildClickableSpan(
            range = rang,
            color = clickColor,
            underline = showUnderline,
            clickAction = clickAction
        )
    } else if (clickText.isNotEmpty() && fullText.indexOf(clickText.toString()) >= 0) {
        // 配置 TextView
        movementMethod = LinkMovementMethod.getInstance()
        // The isNotEmpty check above resolves to this file's nullable overload, which gives no
        // smart cast, hence clickText!! below; fullText "Read terms" with clickText "terms" gives
        // the range 5 to 10.
        highlightColor = Color.TRANSPARENT

        // 构建可点击 Span
        text = fullText.buildClickableSpan(
            range = fullText.findRange(clickText!!),
            color = clickColor,
            underline = showUnderline,
            clickAction = clickAction
        )
    } else {
        // Reached when clickText is missing from fullText: the text is still set, but without any
        // span.
        text = fullText
    }

    return this
}

/**
 * 构建可点击的SpannableString
 */
fun CharSequence.buildClickableSpan(
    range: TextRange,
    color: Int,
    underline: Boolean,
    clickAction: () -> Unit,
): CharSequence {
    val spannable = SpannableString(this).apply {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickAction.invoke()
                }

                // Skipping super means the paint gets only this color and underline flag, not the
                // default link styling.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = underline
                }
            },
            range.start(),
            range.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

/**
 * 查找子文本范围（扩展函数）
 */
fun CharSequence.findRange(target: CharSequence): TextRange {
    // Only the first occurrence is used; an absent target gives -1, so clickIntSpan checks
    // presence before calling this.
    val startIndex = indexOf(target.toString())
    return TextRange(startIndex, startIndex + target.length)
}

fun Number.dpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Truncates toward zero using the system density: 14 dp at density 2.75 is 38.5, returned as
    // 38.
    return (this.toFloat() * density).toInt()
}

fun CharSequence?.isNotEmpty(): Boolean = this != null && this.length != 0

fun isLoggedIn(): Boolean {
    val token = PrefsHelper.getString("token", "")
    // Logged-in state rests only on the stored "token" value differing from the fallback it is
    // read with.
    return token != ""
}
