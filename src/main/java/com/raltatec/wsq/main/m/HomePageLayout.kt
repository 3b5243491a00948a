/*
 * Picks the recommend-list item layout from the entity's homePageType string. Several types share
 * one layout, and any unlisted or null type falls back to the plain recommend layout.
 */
package com.raltatec.wsq.main.m

import com.raltatec.wsq.R
import com.raltatec.wsq.entity.ListFlowEntity

object HomePageLayout : (ListFlowEntity, Int) -> Int {
    override fun invoke(data: ListFlowEntity, position: Int): Int {
        return when(data.homePageType){
            "1","10","11","2","3","12" -> R.layout.item_main_recommend1
            "13"-> R.layout.item_main_recommend13
            "14"-> R.layout.item_main_recommend14
            "4" -> R.layout.item_main_recommend4
            "5","6" -> R.layout.item_main_recommend5
            "7","9" -> R.layout.item_main_recommend7
            "8" -> if (data.surveyOther.type == 4) R.layout.item_main_recommend1_type4 else R.layout.item_main_recommend1
            else -> R.layout.item_main_recommend
        }
    }
}
