/*
 * Layout chooser that returns the same layout id for any model and position.
 */
package com.raltatec.wsq.community.industry.agriculture

class ItemLayoutType2(
    private val layout: Int
) : ((Any, Int) -> Int) {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }

}
