/*
 * Returns the same layout whatever model or position it is given.
 */
package com.raltatec.wsq.base

class ItemLayoutType2(private val layout: Int) : (Any, Int) -> Int {

    override fun invoke(any: Any, position: Int): Int {
        return layout
    }
}
