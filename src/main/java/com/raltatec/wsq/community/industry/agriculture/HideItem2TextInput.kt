/*
 * Hides tv1 and sets editText back to plain text input, undoing what ShowItem2TextInput does on
 * the same binding.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.text.InputType
import com.raltatec.wsq.databinding.ItemAgricultureItem2Binding
import com.raltatec.wsq.utils.setGone

internal class HideItem2TextInput(
    private val binding: ItemAgricultureItem2Binding
) : (() -> Unit) {
    override fun invoke() {
        binding.tv1.setGone()
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT
    }

}
