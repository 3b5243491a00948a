/*
 * Shows tv2 with the given value's text and switches codeInput to numeric input;
 * HideTextAndTextInput reverses both changes.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.text.InputType
import com.raltatec.wsq.databinding.ItemAuthenticationAgricultureBinding
import com.raltatec.wsq.utils.setVisible

internal class ShowTextAndNumericInput(
    private val binding: ItemAuthenticationAgricultureBinding
) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        binding.tv2.setVisible()
        binding.tv2.text = it.toString()
        binding.codeInput.inputType = InputType.TYPE_CLASS_NUMBER
    }

}
