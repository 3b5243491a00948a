/*
 * Through Builder, ties the enabled state of some views to whether a set of text fields all hold
 * text. watchAll registers this watcher on each field and evaluates the fields once straight away.
 * After that, every edit runs update again. With autoEnable false, the views are never touched.
 */
package com.raltatec.wsq.utils

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/** Enables its views (a save button) only while every watched field holds text. */
class InputWatcher private constructor(private val views: List<View>, private val autoEnable: Boolean) : TextWatcher {
    private val fields = mutableListOf<TextView>()

    fun watchAll(inputs: List<TextView>) {
        inputs.forEach { it.addTextChangedListener(this) }
        fields.addAll(inputs)
        update()
    }

    private fun update() {
        if (!autoEnable) return
        // `all` over an empty list is true, so when no fields are watched the views are enabled.
        val filled = fields.all { it.text.isNotEmpty() }
        views.forEach { it.isEnabled = filled }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = update()

    class Builder {
        private val views = mutableListOf<View>()
        private var autoEnable = false

        fun addView(view: View) = apply { views.add(view) }

        fun setAutoEnable(enable: Boolean) = apply { autoEnable = enable }

        fun build() = InputWatcher(views, autoEnable)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun builder(activity: Activity) = Builder()
    }
}
