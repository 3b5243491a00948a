package com.raltatec.wsq.entity

/**
 * Recursive form node; children and each option's children nest further MedicineEntity levels.
 */
data class MedicineEntity(
     val filedName: String,
     val filedTitle: String,
     val filedType: String,
     val filedEnd: String?,
     val number: String,
     val option: List<Option>,
     val children: List<MedicineEntity>
)
