/*
 * Identity formatter that returns the given string unchanged as a CharSequence.
 */
package com.raltatec.wsq.community.industry.agriculture

internal object AgricultureTextPassThrough4 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = it
}
