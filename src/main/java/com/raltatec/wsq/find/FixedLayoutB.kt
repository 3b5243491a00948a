/*
 * Gives the same layout id for every model and position and ignores both arguments.
 */
package com.raltatec.wsq.find

class FixedLayoutB(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int) = layout
}
