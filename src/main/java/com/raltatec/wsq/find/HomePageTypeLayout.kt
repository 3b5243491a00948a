/*
 * Picks an item layout id from a ListFlowEntity's homePageType string. The position argument is
 * unused, and any unlisted type falls to the last branch.
 */
package com.raltatec.wsq.find

import com.raltatec.wsq.entity.ListFlowEntity

object HomePageTypeLayout : (ListFlowEntity, Int) -> Int {
    override fun invoke(p1: ListFlowEntity, p2: Int) = when (p1.homePageType) {
        "1", "2", "3", "8", "10", "11", "12" -> 2131427623
        "4" -> 2131427628
        "7", "9" -> 2131427630
        "5", "6" -> 2131427629
        else -> 2131427622
    }
}
