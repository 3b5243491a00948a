/*
 * Reads a whole file into memory and returns it as a single Base64 line with no breaks.
 */
package com.raltatec.wsq.utils

import android.util.Base64
import java.io.File

object FileUtils {
    /** The file's bytes as Base64 text (the avatar upload sends the picture this way). */
    fun encode(path: String): String = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
}
