/*
 * Opens and closes the soft keyboard through InputMethodManager. The extra names all lead to
 * hideKeyboard or showSoftInput.
 */
package com.raltatec.wsq.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {
    fun hideKeyboard(activity: Activity) {
        // When nothing has focus, the window's root view supplies the window token, so hiding
        // still works.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftInput(activity: Activity) = hideKeyboard(activity)

    fun hide(activity: Activity) = hideKeyboard(activity)

    /** Focuses [view] and opens the keyboard for it. */
    fun showSoftInput(view: View) {
        // Focus is requested first because the input method only shows for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(view: View) = showSoftInput(view)
}

/** Opens the keyboard for the focused view of this activity. */
fun Activity.showKeyboard() {
    // Falls back to the root view when no view has focus.
    KeyboardUtils.showSoftInput(currentFocus ?: window.decorView)
}
