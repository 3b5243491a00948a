// Stand-in for drake LogCat's com.drake.logcat.LogCat (liangjingkanji/LogCat, not served here):
// writes a message of any type to the Android log.
package com.drake.logcat

import android.util.Log

object LogCat {
    var tag = "LogCat"

    @JvmStatic
    @JvmOverloads
    fun d(msg: Any?, tag: String = this.tag) {
        Log.d(tag, msg.toString())
    }
}
