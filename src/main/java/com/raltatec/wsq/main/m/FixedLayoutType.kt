/*
 * Gives every item the same layout, whatever its data or position.
 */
package com.raltatec.wsq.main.m

class FixedLayoutType(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(data: Any, position: Int): Int {
        return layout
    }
}
