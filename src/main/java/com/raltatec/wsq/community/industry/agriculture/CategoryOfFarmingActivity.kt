package com.raltatec.wsq.community.industry.agriculture

import android.content.Intent
import com.drake.brv.utils.models
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltatec.wsq.entity.Option

/**
 * Crop picker of the agriculture form. Type 1 is a single choice (result 1001, as
 * RadioResourceActivity). Type 4 adds one crop: a category with sub-options opens them, and the
 * tapped crop returns as result 1000, "s" the crop and "text" "category/crop"; the crops already
 * chosen ("selectedTexts") are marked.
 */
class CategoryOfFarmingActivity : RadioResourceActivity() {

    private val type by lazy { intent.getIntExtra("type", 1) }

    private val selectedTexts: List<String> by lazy {
        Gson().fromJson<List<String>>(intent.getStringExtra("selectedTexts"), object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }

    /** The category whose crops are shown, null on the first level. */
    private var category: Option? = null

    override fun options(): List<Option> =
        if (type == 4) super.options().onEach { marked(it) } else super.options()

    override fun onPick(position: Int, option: Option) {
        if (type != 4) return super.onPick(position, option)
        val crops = option.children?.option
        if (category == null && !crops.isNullOrEmpty()) {
            category = option
            binding.tvTitle.text = option.optionName
            binding.rv.models = crops.onEach { marked(it) }
            return
        }
        val text = category?.let { "${it.optionName}/${option.optionName}" } ?: option.optionName
        setResult(1000, Intent().putExtra("s", option.optionName).putExtra("text", text))
        finish()
    }

    private fun marked(option: Option) {
        option.select = selectedTexts.any { it.contains(option.optionName) }
    }
}
