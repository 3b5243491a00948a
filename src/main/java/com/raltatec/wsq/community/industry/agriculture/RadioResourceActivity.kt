package com.raltatec.wsq.community.industry.agriculture

import android.content.Intent
import android.os.Bundle
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAgricultureCheckboxBinding
import com.raltatec.wsq.databinding.ItemAgricultureCheckboxBinding
import com.raltatec.wsq.entity.Option
import com.raltatec.wsq.utils.setGone

/**
 * Single-choice page of the agriculture form: lists the options sent as JSON under "data" (the
 * one at "index" marked) and hands the tapped one back to AgricultureActivity as result 1001,
 * "text" its name and "pos" its position as a JSON list. The other agriculture pickers build on it.
 */
open class RadioResourceActivity : BaseVmVbActivity<AcAgricultureCheckboxBinding>() {

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.tvTitle.text = pageTitle()
        binding.ivBack.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { onConfirm() }
        binding.rv.linear().setup {
            addType<Option>(R.layout.item_agriculture_checkbox)
            onBind {
                val row = ItemAgricultureCheckboxBinding.bind(itemView)
                val option = getModel<Option>()
                row.textView.text = option.optionName
                row.imageView.isSelected = option.select
                row.editText.setGone()
                itemView.setOnClickListener { onPick(layoutPosition, option) }
            }
        }.models = options()
    }

    open fun pageTitle(): String? = intent.getStringExtra("title")

    open fun options(): List<Option> {
        val index = intent.getIntExtra("index", -1)
        val list: List<Option> = Gson().fromJson(intent.getStringExtra("data"), object : TypeToken<List<Option>>() {}.type) ?: emptyList()
        return list.onEachIndexed { i, option -> option.select = i == index }
    }

    /** Returns the tapped option as the row's answer. */
    open fun onPick(position: Int, option: Option) {
        setResult(1001, Intent().putExtra("text", option.optionName).putExtra("pos", Gson().toJson(listOf(position))))
        finish()
    }

    /** A single choice is made by the tap itself, so confirming only closes the page. */
    open fun onConfirm() = finish()
}
