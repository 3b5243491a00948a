/*
 * Holds two HotSearch lists, hotSearchs and hotWords, sharing one element type.
 */
package com.raltatec.wsq.entity

data class HotSearchEntity(
    val hotSearchs: List<HotSearch>,
    val hotWords: List<HotSearch>
)
