/*
 * Returns its fixed layout id whatever model or position is passed.
 */
package com.raltatec.wsq.shop

class LayoutTypeProvider2(private  val layout : Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }

}
