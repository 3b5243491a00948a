package com.raltatec.wsq.task

import android.text.Editable
import android.text.TextWatcher

class ListItemTextWatcher(private val demo: TaskActivityDemo, private val position: Int): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // The position is fixed when the watcher is built, so every edit overwrites that one slot
        // in selectedNames.
        demo.answerList[position] = s.toString()
    }
}
