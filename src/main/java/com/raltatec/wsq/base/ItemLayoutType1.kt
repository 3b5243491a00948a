/*
 * Layout chooser that returns its fixed layout for every item and position.
 */
package com.raltatec.wsq.base

class ItemLayoutType1(private val layout: Int) : (Any, Int) -> Int {

    override fun invoke(any: Any, position: Int): Int {
        return layout
    }
}
