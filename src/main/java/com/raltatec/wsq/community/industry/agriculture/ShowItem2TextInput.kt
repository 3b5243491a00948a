/*
 * Shows tv1 with the given value's text and switches editText to numeric input; HideItem2TextInput
 * reverses both changes.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.text.InputType
import com.raltatec.wsq.databinding.ItemAgricultureItem2Binding
import com.raltatec.wsq.utils.setVisible

internal class ShowItem2TextInput(
    private val binding: ItemAgricultureItem2Binding
) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        binding.tv1.setVisible()
        binding.tv1.text = it.toString()
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

}
