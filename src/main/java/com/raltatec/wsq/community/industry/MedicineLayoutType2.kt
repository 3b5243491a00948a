/*
 * Ignores model and position and always returns the layout passed in.
 */
package com.raltatec.wsq.community.industry

class MedicineLayoutType2(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }

}
