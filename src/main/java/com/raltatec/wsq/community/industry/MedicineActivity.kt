package com.raltatec.wsq.community.industry

import android.os.Bundle
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.google.gson.JsonParser
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcMedicineBinding
import com.raltatec.wsq.databinding.ItemAuthenticationMedicineBinding
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.MedicineEntity
import com.raltatec.wsq.utils.setGone
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.typeOf

/**
 * Medicine community certification form. The rows are the fields of field/medicine: the first
 * three at the start, the others appended by MedicineItemClick as answers pick them; a saved form
 * ("data") shows the rows it answered. Submit sends one parameter per row (submitCertification).
 */
class MedicineActivity : BaseVmVbActivity<AcMedicineBinding>(), CertificationForm {

    private val communityId by lazy { intent.getLongExtra("communityId", 0) }
    private val dataJson by lazy { intent.getStringExtra("data") }
    private val type by lazy { intent.getIntExtra("type", 0) }

    /** The certification status: 1 (waiting) shows the form read-only, 0 (approved) locks 工作经验. */
    val showType by lazy { intent.getIntExtra("status", 0) }

    /** One row per medicine field, in the server's order. */
    var templates = listOf<AllMedicineEntity>()

    override fun communityId() = communityId
    override fun reportType() = type
    override fun formList() = binding.rv

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }
        if (showType == 1) binding.btnSubmit.setGone()
        binding.btnSubmit.setOnClickListener {
            lifecycleScope.launch { submitCertification() }
        }
        binding.rv.linear().setup {
            typePool[typeOf<AllMedicineEntity>()] = MedicineLayoutType1(R.layout.item_authentication_medicine)
            onBind {
                val model = getModel<AllMedicineEntity>()
                val row = ItemAuthenticationMedicineBinding.bind(itemView)
                val select = model.entity.filedType == "SELECT"
                row.valueText1.text = model.entity.filedTitle
                findView<TextView>(R.id.tv_content).isVisible = select
                findView<TextView>(R.id.tv_content).text = model.text.ifEmpty { getString(R.string.please_choose) }
                row.nameInput.isVisible = !select
                (row.nameInput.tag as? TextWatcher)?.let(row.nameInput::removeTextChangedListener)
                row.nameInput.setText(model.text)
                row.nameInput.isEnabled = showType != 1 && !(showType == 0 && model.entity.filedTitle == "工作经验")
                row.nameInput.tag = row.nameInput.doAfterTextChanged { model.text = it.toString() }
            }
            onClick(R.id.tv_content, block = MedicineItemClick(this@MedicineActivity, this))
        }
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/community/industry/field/medicine")
                    .toAwait<List<MedicineEntity>>()
                    .await()
            }.onSuccess { fields ->
                templates = fields.map { AllMedicineEntity(it, "", "", 0, null) }
                val saved = runCatching { JsonParser.parseString(dataJson).asJsonObject }.getOrNull()
                val rows = templates.filter { saved?.get(it.entity.filedName)?.isJsonPrimitive == true }
                rows.forEach { row ->
                    row.text = saved!!.get(row.entity.filedName).asString
                    row.index = row.entity.option.indexOfFirst { it.optionName == row.text }.coerceAtLeast(0)
                }
                binding.rv.models = rows.ifEmpty { templates.take(3) }
            }
        }
    }

    /** Clears and drops every row after position, since the later questions follow from its answer. */
    fun resetRowsFrom(position: Int) {
        val rows = binding.rv.mutable
        while (rows.size > position + 1) {
            (rows.removeAt(rows.lastIndex) as AllMedicineEntity).apply {
                text = ""
                index = 0
            }
        }
        binding.rv.bindingAdapter.notifyDataSetChanged()
    }
}
