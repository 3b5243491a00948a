/*
 * Identity transform that joinToString uses to turn each option name into a CharSequence.
 */
package com.raltatec.wsq.community.industry.agriculture

internal class OptionTextToCharSequence : ((String) -> CharSequence) {
    override fun invoke(p1: String): CharSequence {
        return p1
    }

}
