/*
 * Maps every model and position to one fixed layout id.
 */
package com.raltatec.wsq.main.m

class ShopPopupTypeClass(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout
}
