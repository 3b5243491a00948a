/*
 * Groups one content medicine entry with six lists of medicine entries under fixed page names.
 */
package com.raltatec.wsq.entity

data class AgricultureEntity(
        val content: MedicineEntity,
        val page1: List<MedicineEntity>,
        val page2: List<MedicineEntity>,
        val page3: List<MedicineEntity>,
        val page4: List<MedicineEntity>,
        val page5: List<MedicineEntity>,
        val page6: List<MedicineEntity>
)
