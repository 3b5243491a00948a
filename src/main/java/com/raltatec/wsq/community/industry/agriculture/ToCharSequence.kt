/*
 * Identity transform that joinToString uses to turn each entry into a CharSequence.
 */
package com.raltatec.wsq.community.industry.agriculture

internal class ToCharSequence : ((String) -> CharSequence) {
    override fun invoke(p1: String): CharSequence {
        return p1
    }

}
