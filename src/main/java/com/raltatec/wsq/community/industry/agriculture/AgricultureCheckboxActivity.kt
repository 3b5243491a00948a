package com.raltatec.wsq.community.industry.agriculture

import android.content.Intent
import com.drake.brv.utils.bindingAdapter
import com.google.gson.Gson
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Option

/**
 * Multiple-choice page of a CHECKBOX row (the row as JSON under "item"): taps toggle the options,
 * confirm returns result 1001 with the picked names joined by the form's separator ("text") and
 * their positions ("pos").
 */
class AgricultureCheckboxActivity : RadioResourceActivity() {

    private val item by lazy { Gson().fromJson(intent.getStringExtra("item"), AllMedicineEntity::class.java) }

    override fun pageTitle(): String = item.entity.filedTitle

    override fun options(): List<Option> {
        val picked = item.text.split("Cat@&haya#W@#AQRe#")
        return item.entity.option.onEach { it.select = it.optionName in picked }
    }

    override fun onPick(position: Int, option: Option) {
        option.select = !option.select
        binding.rv.bindingAdapter.notifyItemChanged(position)
    }

    override fun onConfirm() {
        val options = item.entity.option
        val picked = options.indices.filter { options[it].select }
        setResult(
            1001, Intent()
                .putExtra("text", picked.joinToString("Cat@&haya#W@#AQRe#") { options[it].optionName })
                .putExtra("pos", Gson().toJson(picked))
        )
        finish()
    }
}
