/*
 * Holds stateless media helpers; each function works only on its arguments, the content resolver
 * and the clock. Bitmaps become PNG bytes or size-bounded JPEG bytes, and a picked uri becomes a
 * readable path by copying its content into the cache. Sizes, counts and elapsed times become
 * short display text.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Bitmaps to bytes (share thumbnails), picked files to paths, and sizes, counts and ages as text. */
object MediaFileUtils {

    /**
     * PNG is lossless, so the quality of 100 does not matter. With recycle true, the bitmap must
     * not be used after this call.
     */
    fun bitmapToBytes(bmp: Bitmap, recycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        if (recycle) bmp.recycle()
        return out.toByteArray()
    }

    /** Re-encodes the image as JPEG at lower quality until it fits in [maxSize] bytes. */
    fun compressImageBytes(bytes: ByteArray, maxSize: Int): ByteArray {
        // Input that is already small enough, or bytes that do not decode to an image, come back
        // unchanged.
        if (bytes.size <= maxSize) return bytes
        val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
        var quality = 90
        var result: ByteArray
        // Quality steps from 90 down to 10, so there are at most nine encodes. If even quality 10
        // is over maxSize, the loop stops with quality at 0 and returns that last result, which is
        // still larger than maxSize.
        do {
            val out = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out)
            result = out.toByteArray()
            quality -= 10
        } while (result.size > maxSize && quality > 0)
        bmp.recycle()
        return result
    }

    /** A local path for a picked file: the file itself, or a copy in the cache for a content uri. */
    fun getPathFromUri(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        // The timestamp name stays when the provider returns no row or a null display name.
        var name = "pick_${System.currentTimeMillis()}"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                // Only the last path segment is kept and dot names are refused, so the copy always
                // lands directly inside the cache directory.
                val display = File(it.getString(0)).name
                if (display.isNotEmpty() && display != "." && display != "..") name = display
            }
        }
        // An earlier copy with the same name is overwritten.
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }

    fun deleteRecursively(file: File) {
        file.deleteRecursively()
    }

    /** Bytes as B, KB, MB or GB with up to two decimals. */
    fun formatFileSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unit = 0
        // For example, 1536 bytes divide once to 1.5, giving "1.5KB". The loop stops at GB, so
        // larger sizes stay in GB, as in "2048GB".
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit]
    }

    /**
     * A count in short form: below 10,000 as it is, then in 万 and 亿 with up to two decimals;
     * with [thousands], from 1,000 on in k. Text that is not a number gives "0".
     */
    fun formatCount(value: String, thousands: Boolean): String {
        // For example, "12345" divides to 1.2345 and is cut down to 1.23, giving "1.23万". "1500"
        // with thousands gives "1.5k". Negative values are below 10,000 and print as they are.
        val number = value.trim().toBigDecimalOrNull() ?: return "0"
        fun short(divisor: String, unit: String) =
            number.divide(BigDecimal(divisor), 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + unit
        return when {
            thousands && number >= BigDecimal(1000) && number < BigDecimal(10000) -> short("1000", "k")
            number < BigDecimal(10000) -> number.stripTrailingZeros().toPlainString()
            number < BigDecimal(100000000) -> short("10000", "万")
            else -> short("100000000", "亿")
        }
    }

    /** How long ago [date] was: 刚刚, minutes, hours or days ago, else the date. */
    fun formatTimeAgo(date: Date?): String {
        if (date == null) return ""
        // Whole units are truncated, so 119 seconds gives 1分钟前. A date in the future gives
        // negative seconds and so shows 刚刚.
        val seconds = (System.currentTimeMillis() - date.time) / 1000
        return when {
            seconds < 60 -> "刚刚"
            seconds < 3600 -> "${seconds / 60}分钟前"
            seconds < 86400 -> "${seconds / 3600}小时前"
            seconds < 86400 * 30 -> "${seconds / 86400}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }
    }
}
