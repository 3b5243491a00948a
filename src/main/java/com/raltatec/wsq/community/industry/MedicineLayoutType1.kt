/*
 * Maps any model and position to the one layout given at construction.
 */
package com.raltatec.wsq.community.industry

class MedicineLayoutType1(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }

}
