/*
 * Holds one page of JfContent items with its paging position and totals.
 */
package com.raltatec.wsq.entity

data class JfEntity(
        val content: List<JfContent>,
        val first: Boolean,
        val last: Boolean,
        val pageNo: Int,
        val size: Int,
        val totalCount: Int,
        val totalPages: Int
)
