/*
 * Same constant-layout mapping, used when the entity type is an interface.
 */
package com.raltatec.wsq.main.m

class ShopPopupTypeInterface(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout
}
