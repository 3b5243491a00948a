// Stand-in for the time helper of StarrySky's utils: a length in ms as "mm:ss" ("h:mm:ss" from an hour).
package com.lzx.starrysky.utils

fun Long.formatTime(): String {
    val s = this / 1000
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
    else "%02d:%02d".format(s / 60, s % 60)
}
