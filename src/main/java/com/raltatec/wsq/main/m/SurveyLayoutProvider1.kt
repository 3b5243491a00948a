/*
 * Returns the layout id given at construction for every model and position.
 */
package com.raltatec.wsq.main.m

internal class SurveyLayoutProvider1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout

}
