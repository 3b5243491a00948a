package com.raltatec.wsq.community.industry.agriculture

/** Returns the same item layout for every model and position. */
class LayoutTypeFunction1(private val layout: Int): (Any, Int) -> Int {
    /**
     * Both arguments are ignored, so the list has a single item view type.
     */
    override fun invoke(p1: Any,p2: Int): Int {
        return layout
    }
}
