/*
 * Kotlin extensions that set a view's visibility, attach click listeners and branch on null. Among
 * the view helpers, only setGone accepts a null receiver.
 */
package com.raltatec.wsq.utils

import android.view.View

fun View?.setGone() {
    this?.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun <T> T?.ifNotNullElse(notNullAction: (T) -> Unit, nullAction1: () -> Unit) {
    if (this != null) notNullAction(this) else nullAction1()
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
