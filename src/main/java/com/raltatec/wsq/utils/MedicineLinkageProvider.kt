/*
 * Feeds the wheel picker's two linked columns from the entity passed to setMedicine. The entity is
 * read afresh on every call, so setting a new one changes the next query's answer. Before any
 * entity is set, or where a level has no options, the columns are empty.
 */
package com.raltatec.wsq.utils

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.raltatec.wsq.entity.AllMedicineEntity

/**
 * The two linked wheels of a LINKAGE form row: the row's options, then the options of the chosen
 * option's child level.
 */
class MedicineLinkageProvider : LinkageProvider {
    private var medicine: AllMedicineEntity? = null

    fun setMedicine(medicine: AllMedicineEntity?) {
        this.medicine = medicine
    }

    override fun firstLevelVisible(): Boolean = true

    override fun countLevel(): Int = 2

    override fun provideFirstData(): List<String> =
        medicine?.entity?.option?.map { it.optionName } ?: emptyList()

    override fun linkageSecondData(firstIndex: Int): List<String> =
        medicine?.entity?.option?.getOrNull(firstIndex)?.children?.option?.map { it.optionName } ?: emptyList()

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): List<String> = emptyList()

    /**
     * indexOf returns -1 for an unknown value; that becomes 0, so the wheel starts on its first
     * entry.
     */
    override fun findFirstIndex(firstValue: Any?): Int = provideFirstData().indexOf(firstValue).coerceAtLeast(0)

    override fun findSecondIndex(firstIndex: Int, secondValue: Any?): Int =
        linkageSecondData(firstIndex).indexOf(secondValue).coerceAtLeast(0)

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any?): Int = 0
}
