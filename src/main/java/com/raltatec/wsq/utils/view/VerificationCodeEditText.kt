/*
 * Sets its input type and filters in init, which runs after the superclass has applied the XML
 * attributes, so these settings win over the layout's.
 */
package com.raltatec.wsq.utils.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The code field of the SMS-code screen: digits only, at most the six of a code.
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
