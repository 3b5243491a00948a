package com.raltatec.wsq.community.industry.agriculture

import com.google.gson.Gson
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Option

/**
 * Page of a PAGE row (the row as JSON under "item"): lists its options with the current answer
 * marked; the tapped one returns as result 1001, as RadioResourceActivity.
 */
class AgricultureTypeActivity : RadioResourceActivity() {

    private val item by lazy { Gson().fromJson(intent.getStringExtra("item"), AllMedicineEntity::class.java) }

    override fun pageTitle(): String = item.entity.filedTitle

    override fun options(): List<Option> = item.entity.option.onEach { it.select = it.optionName == item.text }
}
