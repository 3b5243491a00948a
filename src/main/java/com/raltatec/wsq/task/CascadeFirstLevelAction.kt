/*
 * Handles a pick in the first of four cascading lists: shows the name, clears the three lower
 * labels, and stores the index, id and name in demo.
 */
package com.raltatec.wsq.task

class CascadeFirstLevelAction(private val demo: TaskActivityDemo):
    (Int, String) -> Unit {
    override fun invoke(i: Int, name: String) {
        demo.binding.infoText4.text= name
        demo.binding.infoText5.text= ""
        demo.binding.infoText6.text= ""
        demo.binding.infoText7.text= ""
        demo.firstLevelIndex= i
        demo.cascadeEntity.oneItemId= demo.currentTaskItem.cascades[demo.firstLevelIndex].id
        demo.cascadeEntity.oneItemName= name
        // Passes 2 so that demo opens level 2 only when the chosen cascade has children.
        demo.onSelectionChanged(demo.currentTaskItem.cascades[demo.firstLevelIndex].child.isNotEmpty(), 2)
    }
}
