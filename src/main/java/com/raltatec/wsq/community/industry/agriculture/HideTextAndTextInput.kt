/*
 * Hides tv2 and sets codeInput back to plain text input, undoing what ShowTextAndNumericInput does
 * on the same binding.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.text.InputType
import com.raltatec.wsq.databinding.ItemAuthenticationAgricultureBinding
import com.raltatec.wsq.utils.setGone

internal class HideTextAndTextInput(
    private val binding: ItemAuthenticationAgricultureBinding
) : (() -> Unit) {
    override fun invoke() {
        binding.tv2.setGone()
        binding.codeInput.inputType = InputType.TYPE_CLASS_TEXT
    }

}
