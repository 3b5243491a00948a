/*
 * Maps every item and position to the one layout id given.
 */
package com.raltatec.wsq.base

class AddTypeLayoutProvider1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(data: Any, position: Int): Int = layout
}
