// Stand-in for drake spannable's movement.ClickableMovementMethod (liangjingkanji/spannable, not
// served here): lets the clickable spans of a TextView take taps.
package com.drake.spannable.movement

import android.text.method.LinkMovementMethod

class ClickableMovementMethod : LinkMovementMethod() {
    companion object {
        private val movement by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance() = movement
    }
}
