/*
 * Handles a pick in the second cascade list, taking items from secondLevel: shows the name, clears
 * the labels for levels 3 and 4, and stores the index, id and name.
 */
package com.raltatec.wsq.task

import com.raltatec.wsq.entity.Child

class CascadeSecondLevelAction(private val demo: TaskActivityDemo, private val secondLevel: List<Child>):
    (Int, String) -> Unit {
    override fun invoke(i: Int, name: String) {
        demo.binding.infoText5.text= name
        demo.binding.infoText6.text= ""
        demo.binding.infoText7.text= ""
        demo.secondLevelIndex= i
        demo.cascadeEntity.twoItemId= secondLevel[demo.secondLevelIndex].id
        demo.cascadeEntity.twoItemName= name
        // Passes 3 so that level 3 opens only if this item has children.
        demo.onSelectionChanged(secondLevel[demo.secondLevelIndex].child.isNotEmpty(), 3)
    }
}
