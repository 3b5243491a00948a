/*
 * Decides whether a context may still be used for UI work, such as starting an image load.
 */
package com.raltatec.wsq.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /** False for an activity (or a context wrapping one) that is finishing or destroyed. */
    fun isContextAlive(context: Context?): Boolean {
        var ctx = context ?: return false
        // Peels off wrappers until it reaches an activity or a plain context; a null base context
        // stops the walk.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext ?: break
        return ctx !is Activity || (!ctx.isFinishing && !ctx.isDestroyed)
    }
}
