/*
 * Handles a pick in the third cascade list: shows the name, clears the level-4 label, stores the
 * index, id and name, then tells demo whether level 4 has options.
 */
package com.raltatec.wsq.task

import com.raltatec.wsq.entity.ChildX

class CascadeThirdLevelAction(private val demo: TaskActivityDemo, private val thirdLevel: List<ChildX>):
    (Int, String) -> Unit {
    override fun invoke(i: Int, name: String) {
        demo.binding.infoText6.text= name
        demo.binding.infoText7.text= ""
        demo.thirdLevelIndex= i
        demo.cascadeEntity.threeItemId= thirdLevel[demo.thirdLevelIndex].id
        demo.cascadeEntity.threeItemName= name
        demo.onSelectionChanged(thirdLevel[demo.thirdLevelIndex].child.isNotEmpty(), 4)
    }
}
