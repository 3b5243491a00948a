/*
 * Handles a pick in the fourth cascade list: shows the name and stores the index, id and name; no
 * lower level follows, so onSelectionChanged is not called.
 */
package com.raltatec.wsq.task

import com.raltatec.wsq.entity.ChildXX

class CascadeFourthLevelAction(private val demo: TaskActivityDemo, private val fourthLevel: List<ChildXX>):
    (Int, String) -> Unit {
    override fun invoke(i: Int, name: String) {
        demo.binding.infoText7.text= name
        demo.fourthLevelIndex= i
        demo.cascadeEntity.fourItemId= fourthLevel[demo.fourthLevelIndex].id
        demo.cascadeEntity.fourItemName= name
    }
}
