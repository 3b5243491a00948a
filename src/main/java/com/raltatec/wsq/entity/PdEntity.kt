/*
 * Five lists, all of Education type, each under its own field name.
 */
package com.raltatec.wsq.entity

data class PdEntity(
     val education: List<Education>,
     val industry: List<Education>,
     val marriage: List<Education>,
     val occupationCategory: List<Education>,
     val positionType: List<Education>
)
