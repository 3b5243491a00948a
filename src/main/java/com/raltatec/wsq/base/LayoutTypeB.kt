/*
 * Returns the one layout given, whatever model and position arrive.
 */
package com.raltatec.wsq.base

class LayoutTypeB(private val layout: Int) : (Any, Int) -> Int {

    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
