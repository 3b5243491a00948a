/*
 * Shows an agriculture certification form as a list of AllMedicineEntity questions in binding.rv
 * and submits it. It loads the field definitions from the server, then either rebuilds a saved
 * answer from the "data" extra or starts with only the identity question. Rows that need a picker
 * open another activity through resultLauncher, and the result is written into the item at
 * currentPosition. selectedTexts, selectedOptions and optionTexts are shared by row binding,
 * result handling, restore and submit. Submit checks every item, turns per-option lists into
 * joined text, and calls submitCertification, which reads communityId(), reportType() and
 * formList().
 */
package com.raltatec.wsq.community.industry.agriculture

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.drake.logcat.LogCat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.industry.CertificationForm
import com.raltatec.wsq.community.industry.submitCertification
import com.raltatec.wsq.databinding.AcAgricultureBinding
import com.raltatec.wsq.entity.AgricultureEntity
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Data1
import com.raltatec.wsq.entity.MedicineEntity
import com.raltatec.wsq.entity.Option
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class AgricultureActivity : BaseVmVbActivity<AcAgricultureBinding>(), CertificationForm {


    /**
     * Set when the field-definition request succeeds; the research-field result path reads it with
     * !!, so that path needs the request to have finished first.
     */
    var agricultureEntity: AgricultureEntity? = null
    /**
     * Extras are read lazily on first use; a missing number extra gives 0, and a missing "data"
     * gives null.
     */
    val communityId by lazy { intent.getLongExtra("communityId", 0) }
    /**
     * JSON of a saved answer; null, empty or "{}" starts a new form instead of restoring.
     */
    val dataJson by lazy { intent.getStringExtra("data") }
    /**
     * 1 gives the submit button a grey background and any other value a gold one; it is also
     * returned as reportType().
     */
    val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * 1 hides the submit button, and the option and entry click handlers return at once when they
     * see it.
     */
    val status by lazy { intent.getIntExtra("status", 0) }
    /**
     * These three overrides are what submitCertification reads: the community, the report type and
     * the list whose items hold the answers.
     */
    override fun communityId() = communityId
    override fun reportType() = type
    override fun formList() = binding.rv
    /**
     * Adapter position of the row tapped last; the picker result is written into the item at this
     * position.
     */
    var currentPosition = -1
    /**
     * Items built while restoring a saved answer, set as the list models once they are built.
     */
    var entities = mutableListOf<AllMedicineEntity>()
    /**
     * Crop names already chosen in "selectText" rows; used to reject duplicates and passed to the
     * picker.
     */
    var selectedTexts = mutableListOf<String>()
    /**
     * Texts of numeric input rows; a watcher replaces an entry in place by matching the row's
     * previous text.
     */
    var optionTexts = mutableListOf<String>()
    /**
     * Options picked for the research-field question, in the order received; slot i of the "Qc5"
     * item belongs to selectedOptions[i].
     */
    var selectedOptions = mutableListOf<Option>()

    // 创建 ActivityResultLauncher
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 在这里处理结果
            val data: Intent? = result.data
            // A result without data is ignored; code 1000 appends a crop to the row, and code 1001
            // replaces the row's text.
            if (data != null) {
                if (result.resultCode == 1000) {
                    // toString on a missing extra gives the string "null" instead of failing.
                    val s = data.getStringExtra("s").toString()
                    val text = data.getStringExtra("text").toString()
                    // The duplicate check is by substring, so s "a" matches a stored "ab" and the
                    // crop is rejected.
                    val find = selectedTexts.find {
                        it.contains(s)
                    }

                    if (find != null) {
                        ToastUtils.show("种植作物种类重复")

                        return@registerForActivityResult
                    }
                    // The cast holds because rows are only ever created as AllMedicineEntity.
                    val entity1 = binding.rv.mutable[currentPosition] as AllMedicineEntity
                    // The first crop is stored as it is; later crops are added after the
                    // separator, so "A" and then "B" gives A, separator, B.
                    entity1.text = if (entity1.text.isEmpty()) {
                        text
                    } else {
                        "${entity1.text}Cat@&haya#W@#AQRe#$text"
                    }
                    selectedTexts.add(text)

                } else if (result.resultCode == 1001) {


                    val text = data.getStringExtra("text").toString()
                    //更新text
                    val entity1 = binding.rv.mutable[currentPosition] as AllMedicineEntity
                    entity1.text = text

                    // A new research-field answer changes which areas need values, so the "Qc5"
                    // item after it is rebuilt.
                    if (entity1.entity.filedTitle.contains("研究领域")) {

                        // The previous selection is cleared before the new positions are read.
                        selectedOptions.clear()
                        // The item after the research-field item may be missing, as in a fresh form.
                        val entityTemp = binding.rv.mutable.getOrNull(currentPosition + 1) as? AllMedicineEntity
                        // Only a following "Qc5" item is removed, so any other item in that place
                        // stays.
                        if (entityTemp != null && entityTemp.entity.number == "Qc5") {

                            entityTemp.text = ""
                            entityTemp.index = 0
                            binding.rv.mutable.removeAt(currentPosition + 1)
                            binding.rv.bindingAdapter.notifyItemRemoved(currentPosition + 1)
                        }

                        // The new "Qc5" item comes from page3[4] with an empty list and is
                        // inserted right after the research-field row.
                        binding.rv.mutable.add(
                            currentPosition + 1,
                            createEntity(agricultureEntity!!.page3[4], list = arrayListOf())
                        )

                        // "pos" is a JSON array of option indexes; "[0,2]" adds page3[4].option[0]
                        // and then option[2] to selectedOptions.
                        val pos = data.getStringExtra("pos").toString()
                        Gson().fromJson<List<Int>>(pos, object : TypeToken<List<Int>>() {}.type)
                            .forEach {

                                selectedOptions.add(agricultureEntity!!.page3[4].option[it])
                            }
                    }


                }
                // The full refresh also shows the inserted "Qc5" item, which is not announced on
                // its own.
                binding.rv.bindingAdapter.notifyDataSetChanged()
            }

        }

    /**
     * The defaults give an item with empty text and no list, which is how a new question starts.
     */
    fun createEntity(
        page: MedicineEntity,
        text: String = "",
        editText: String = "",
        i: Int = 0,
        list: MutableList<String>? = null
    ): AllMedicineEntity {
        return AllMedicineEntity(page, text, editText, i, list)
    }


    override fun onSetup(savedInstanceState: Bundle?) {

        LogCat.d(dataJson)
        // Only the colour depends on type; the corner radius is 4dp in both cases.
        if (type == 1) {
            binding.btnSubmit.background = DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(this, 4f))
                .setSolidColor(Color.parseColor("#93A6B8"))
                .build()
        } else {
            binding.btnSubmit.background = DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(this, 4f))
                .setSolidColor(Color.parseColor("#D9AF63"))
                .build()
        }

        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnHelp.setOnClickListener {
            launch(WebViewActivity::class.java, this, null)
        }
        // Each row is one question, and onBind sets it up by entity.type: "input" rows get an
        // EditText, and "checkGroup" or "radioButton" rows get a nested option list.
        binding.rv.linear().setup {
            addType<AllMedicineEntity>(R.layout.view_item_ag1)
            onBind {
                val model = getModel<AllMedicineEntity>()
                // tips are added in full-width brackets only when they are not empty.
                findView<TextView>(R.id.tv_title).text =
                    model.entity.filedTitle + if (model.entity.tips != "") "（${model.entity.tips}）" else ""
                findView<TextView>(R.id.tv_subTitle).isVisible = model.entity.filedSubTitle != ""
                findView<TextView>(R.id.tv_subTitle).text = model.entity.filedSubTitle
                findView<TextView>(R.id.tvText).text = model.text
                // The single or multiple choice hint is shown only for these two types;
                // "radioButton" and question "Qb3" show "单选", and any other "checkGroup" shows
                // "多选".
                findView<TextView>(R.id.tv_text1).isVisible =
                    model.entity.type == "checkGroup" || model.entity.type == "radioButton"

                if (model.entity.type == "checkGroup" || model.entity.type == "radioButton") {
                    findView<TextView>(R.id.tv_text1).text =
                        if (model.entity.type == "radioButton" || model.entity.number == "Qb3") "单选" else "多选"
                }
                if (model.entity.type == "input") {
                    val findView = findView<EditText>(R.id.ed)
                    findView.hint = model.entity.placeholder
                    findView.minLines = model.minLine
                    // The saved text is set 200 ms later and is also added to optionTexts on each
                    // bind that gets here.
                    if (model.edText != "")
                        findView.postDelayed(
                            {
                                findView.setText(model.edText)
                                optionTexts.add(model.edText)
                            },
                            200
                        )
                    (findView.getTag(R.id.ed) as? TextWatcher)?.let { findView.removeTextChangedListener(it) }
                    findView.setTag(R.id.ed, findView.doAfterTextChanged { editable ->
                        val text = editable.toString()
                        model.edText = text
                        // model.text still holds the value from before this edit, because it is
                        // updated only at the end, so typing "12" and then "123" replaces "12" in
                        // optionTexts.
                        if (model.entity.numeric) {
                            val index = optionTexts.indexOf(model.text)
                            LogCat.d("optionTexts::${Gson().toJson(optionTexts)}")
                            if (index != -1) {
                                optionTexts[index] = text
                            } else {
                                optionTexts.add(
                                    text
                                )
                            }

                        }
                        // model.text mirrors the typed text, so the submit check sees input rows
                        // as answered.
                        model.text = text
                    })
                } else {
                    // Rows that are not "input" hide the EditText, because a recycled view may
                    // still show it.
                    findView<EditText>(R.id.ed).isVisible = false
                }
                if (model.entity.type == "checkGroup" || model.entity.type == "radioButton") {
                    findView<RecyclerView>(R.id.rv).divider {
                        setColor(Color.parseColor("#f7f7f7"))
                        startVisible = true
                        endVisible = true
                    }.setup {
                        addType<Option> {
                            R.layout.view_item_ag2
                        }
                        onBind {
                            val modelOption = getModel<Option>()
                            // Each option records its own position for later lookups.
                            modelOption.index = modelPosition
                            findView<TextView>(R.id.tv).text = modelOption.optionName
                            findView<FrameLayout>(R.id.fl).setOnClickListener {
                                // "checkGroup" flips the option and adds its position to indexs or
                                // removes it.
                                if (model.entity.type == "checkGroup") {
                                    modelOption.select = !modelOption.select
                                    val index =
                                        model.indexs.indexOfFirst { it == modelPosition }
                                    if (index != -1) {
                                        model.indexs.removeAt(index)
                                    } else {
                                        model.indexs.add(modelPosition)
                                    }
                                } else {
                                    // "radioButton" flips the tapped option and flips back the one
                                    // stored in indexs[0]; tapping option 2 while indexs is [2]
                                    // sets it false and then true again, so it stays selected.
                                    modelOption.select = !modelOption.select
                                    if (model.indexs.isNotEmpty()) {

                                        model.entity.option[model.indexs[0]].select = !model.entity.option[model.indexs[0]].select
                                        model.indexs.clear()
                                    }
                                    model.indexs.add(modelPosition)

                                }

                                // The row text is rebuilt from every option with select set, in
                                // option order.
                                val texts = model.entity.option
                                    .filter { it.select }
                                    .map { it.optionName }
                                    .toList()
                                if (model.entity.type == "radioButton") {
                                    model.text = texts.joinToString("Cat@&haya#W@#AQRe#").ifEmpty {
                                        getString(R.string.please_choose)
                                    }
                                } else {
                                    // With more than one choice the row shows a count, so 3
                                    // choices give "已选择3项"; a single choice shows its name, and
                                    // none shows the please-choose text.
                                    model.text = if (texts.size > 1)
                                        "已选择${texts.size}项" else texts.joinToString("Cat@&haya#W@#AQRe#")
                                            .ifEmpty {
                                                getString(R.string.please_choose)
                                            }
                                }
                                // For numeric rows the extra input is removed from optionTexts,
                                // since the next line clears it.
                                if (model.entity.numeric) {
                                    val index = optionTexts.indexOf(model.edText)
                                    if (index != -1) {
                                        optionTexts.removeAt(index)
                                    }
                                }
                                // Any change of choice clears the extra input and the per-option
                                // list.
                                model.edText = ""
                                model.list = null

                                // The parent row text changed, so the whole outer list is
                                // refreshed.
                                binding.rv.bindingAdapter.notifyDataSetChanged()

                            }
                            findView<ImageView>(R.id.img).isSelected = modelOption.select
                        }
                    }.models = model.entity.option
                } else {
                    // Other types drop the adapter, so a recycled row shows no options from
                    // another question.
                    findView<RecyclerView>(R.id.rv).adapter = null
                }

                // The tapped position is stored first, because the picker result is written into
                // that row.
                findView<LinearLayout>(R.id.ll).setOnClickListener {
                    currentPosition = modelPosition
                    // "Qc5" does nothing until research areas have been chosen.
                    if (model.entity.number == "Qc5") {
                        if (selectedOptions.isEmpty()) return@setOnClickListener
                    }
                    when (model.entity.type) {
                        "radioGroup" -> {
                            // "radioGroup" opens CategoryOfFarmingActivity in mode 1 with the
                            // options as JSON and the row's index.
                            resultLauncher.launch(
                                Intent(this@AgricultureActivity, CategoryOfFarmingActivity::class.java)
                                    .putExtra("type", 1)
                                    .putExtra("title", model.entity.filedTitle)
                                    .putExtra("data", Gson().toJson(model.entity.option))
                                    .putExtra("index", model.index)
                            )
                        }

                        "selectGroup" -> {
                            // For "Qc5" only the chosen research areas are offered, not every
                            // option of the question.
                            if (model.entity.number == "Qc5") {
                                resultLauncher.launch(
                                    Intent(this@AgricultureActivity, RadioResourceActivity::class.java)
                                        .putExtra("title", model.entity.filedTitle)
                                        .putExtra("data", Gson().toJson(selectedOptions))
                                )
                            } else {
                                resultLauncher.launch(
                                    Intent(this@AgricultureActivity, RadioResourceActivity::class.java)
                                        .putExtra("title", model.entity.filedTitle)
                                        .putExtra("data", Gson().toJson(model.entity.option))
                                        .putExtra("index", model.index)
                                )
                            }
                        }

                        "selectText" -> {

                            // "selectText" opens the picker in mode 4 and passes the crops already
                            // chosen in every row.
                            resultLauncher.launch(
                                Intent(this@AgricultureActivity, CategoryOfFarmingActivity::class.java)
                                    .putExtra("type", 4)
                                    .putExtra("title", model.entity.filedTitle)
                                    .putExtra("data", Gson().toJson(model.entity.option))
                                    .putExtra("selectedTexts", Gson().toJson(selectedTexts))
                                    .putExtra("communityId", communityId)
                            )
                        }
                    }
                }
            }
            onClick(R.id.tvText, block = AgricultureItemClickHandler(this@AgricultureActivity, this))
            // Clearing a row drops its answer and removes every row after it; for "selectText" its
            // crops are first taken out of selectedTexts so they can be picked again.
            onFastClick(R.id.fl) {
                val entity = getModel<AllMedicineEntity>()
                if (entity.entity.type == "selectText") {
                    selectedTexts.removeAll(entity.text.split("Cat@&haya#W@#AQRe#"))
                }
                entity.text = ""
                this@AgricultureActivity.removeEntitiesAfter(modelPosition)
                entity.index = 0
                // Only this row needs a change notice, because removeEntitiesAfter already sent a
                // removal notice for each later row.
                this@AgricultureActivity.binding.rv.bindingAdapter.notifyItemChanged(modelPosition)
            }

        }
        if (status == 1) {
            binding.btnSubmit.setGone()
        }
        // If the request fails, runCatching absorbs the error and the list stays empty.
        lifecycleScope.launch {

            runCatching {

                RxHttp.get("/business/community/industry/field/agricultural")
                    .toAwait<AgricultureEntity>()
                    .await()
            }.onSuccess { entity ->
                agricultureEntity = entity
                // Restore path: rebuild one item per saved non-null field.
                if (dataJson != "{}" && !TextUtils.isEmpty(dataJson)) {

                    val data = Gson().fromJson(dataJson, Data1::class.java)
                    val medicineEntities = mutableListOf<MedicineEntity>()


                    // The saved identity is matched by name against the identity options, and its
                    // index picks the page: 0 gives page1, 1 and 2 give page2, 3 to 6 give page3
                    // to page6; an identity option at index 2 therefore uses page2.
                    data.identity?.let { identity ->

                        entity.content.option.forEachIndexed { index, option ->

                            if (option.optionName == identity) {
                                entities.add(
                                    createEntity(entity.content, identity, i = index)
                                )



                                medicineEntities.addAll(
                                    when (index) {
                                        0 -> entity.page1
                                        1, 2 -> entity.page2
                                        3 -> entity.page3
                                        4 -> entity.page4
                                        5 -> entity.page5
                                        6 -> entity.page6
                                        else -> entity.page1
                                    }
                                )



                            }

                        }
                    }


                    // Each saved field maps to a fixed index in the chosen page, and the order of
                    // these blocks sets the row order; medicineEntities[9] needs the page to have
                    // at least ten entries.
                    data.aArableLand?.let {
                        entities.add(
                            createEntity(medicineEntities[0], it)
                        )
                    }
                    data.aContent?.let {
                        entities.add(
                            createEntity(medicineEntities[1], it)
                        )
                        // Restored crops go back into selectedTexts so the duplicate check and the
                        // picker see them.
                        selectedTexts.addAll(it.split("Cat@&haya#W@#AQRe#"))

                    }
                    data.aYearsFarming?.let {
                        entities.add(
                            createEntity(medicineEntities[2], it)
                        )
                    }
                    data.aParticipants?.let {
                        entities.add(
                            createEntity(medicineEntities[3], it)
                        )
                    }

                    data.aPlantingSituation?.let {
                        entities.add(
                            createEntity(medicineEntities[4], it)
                        )
                    }
                    data.aIsCompany?.let {
                        entities.add(
                            createEntity(medicineEntities[5], it)
                        )
                    }
                    data.aCompanyName?.let {
                        entities.add(
                            createEntity(medicineEntities[6], it)
                        )
                    }
                    data.aIsCooperatives?.let {
                        entities.add(
                            createEntity(medicineEntities[7], it)
                        )
                    }
                    data.aCooperativesName?.let {
                        entities.add(
                            createEntity(medicineEntities[8], it)
                        )
                    }
                    // A value that matches no option name shows "其它，请说明", and the value is kept as
                    // the extra input; a saved "X" gives text "其它，请说明" and edText "X".
                    data.aCooperativeStatus?.let {
                        if (medicineEntities[9].option.filter { v -> v.optionName == it }
                                .isNotEmpty())
                            entities.add(
                                createEntity(medicineEntities[9], it)
                            )
                        else {
                            entities.add(
                                createEntity(medicineEntities[9], "其它，请说明", it)
                            )
                        }
                    }
                    data.bIdentityType?.let {
                        entities.add(
                            createEntity(medicineEntities[0], it)
                        )
                    }
                    data.bStoresName?.let {
                        entities.add(
                            createEntity(medicineEntities[1], it)
                        )
                    }
                    data.bWholesaleShare?.let {
                        val index = 2
                        val dateStr = it
                        val list = mutableListOf<String>()
                        // A saved value such as "A:3Cat@&haya#W@#AQRe#Cat@&haya#W@#AQRe#C:5"
                        // becomes the list ["3", "", "5"], each value without its option's
                        // optionEnd, which submit adds again. Empty parts stay as "" so each list
                        // slot still lines up with the option at the same index.
                        dateStr.split("Cat@&haya#W@#AQRe#").forEach { v ->


                            if (v != "") {
                                // The slot index is list.size, so the option for each part is
                                // found by its position; the part after the first ":" loses that
                                // option's optionEnd.
                                list.add(v.split(":")[1].removeSuffix(medicineEntities[index].option[list.size].optionEnd ?: ""))
                            } else {
                                list.add("")
                            }
                        }
                        entities.add(
                            createEntity(medicineEntities[index], dateStr, list = list)
                        )
                    }
                    data.bYearlyTurnover?.let {
                        val index = 3
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.bShareAgricultural?.let {
                        val index = 4
                        val dateStr = it
                        val list = mutableListOf<String>()
                        dateStr.split("Cat@&haya#W@#AQRe#").forEach { v ->
                            if (v != "") {
                                list.add(v.split(":")[1].removeSuffix(medicineEntities[index].option[list.size].optionEnd ?: ""))
                            } else {
                                list.add("")
                            }
                        }
                        entities.add(
                            createEntity(medicineEntities[index], dateStr, list = list)
                        )
                    }
                    data.bRoles?.let {
                        val index = 5
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.bFiveCrops?.let {
                        val index = 6
                        val dateStr = it
                        val list = mutableListOf<String>()
                        dateStr.split("Cat@&haya#W@#AQRe#").forEach { v ->
                            if (v != "") {
                                list.add(v.split(":")[1].removeSuffix(medicineEntities[index].option[list.size].optionEnd ?: ""))
                            } else {
                                list.add("")
                            }

                        }
                        entities.add(
                            createEntity(medicineEntities[index], dateStr, list = list)
                        )
                    }

                    data.bYears?.let {
                        val index = 7
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }

                    data.cSchoolName?.let {
                        val index = 0
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.cSchoolTitle?.let {
                        val index = 1
                        if (medicineEntities[index].option.filter { v -> v.optionName == it }
                                .isNotEmpty())
                            entities.add(
                                createEntity(medicineEntities[index], it)
                            )
                        else {
                            entities.add(
                                createEntity(medicineEntities[index], "其它，请说明", it)
                            )
                        }
                    }

                    data.cResearchStatus?.let {
                        val index = 2
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.cSpecificFields?.let {
                        val index = 3
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    // For "Qc5" the option is found by the name before ":", added to
                    // selectedOptions, and its optionEnd is cut from the value; "N:5u" with
                    // optionEnd "u" gives slot "5" and adds option N.
                    data.cSpecificAreas?.let {
                        val index = 4
                        val dateStr = it
                        val list = mutableListOf<String>()
                        dateStr.split("Cat@&haya#W@#AQRe#").forEach { v ->
                            val date = v.split(":")
                            medicineEntities[index].option.find { v1 ->
                                v1.optionName == date[0]
                            }?.let { value ->
                                selectedOptions.add(value)
                            }
                            list.add(date[1].removeSuffix(medicineEntities[index].option.find { it.optionName == date[0] }?.optionEnd ?: ""))
                        }
                        entities.add(
                            createEntity(medicineEntities[index], dateStr, list = list)
                        )
                    }
                    data.cSpecificTime?.let {
                        val index = 5
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }

                    data.dCompanyName?.let {
                        val index = 0
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.dPosition?.let {
                        val index = 1
                        if (medicineEntities[index].option.filter { v -> v.optionName == it }
                                .isNotEmpty())
                            entities.add(
                                createEntity(medicineEntities[index], it)
                            )
                        else {
                            entities.add(
                                createEntity(medicineEntities[index], "其它，请说明", it)
                            )
                        }
                    }
                    data.dExperience?.let {
                        val index = 2
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }

                    data.dDevelopment?.let {
                        val index = 3
                        if (medicineEntities[index].option.filter { v -> v.optionName == it }
                                .isNotEmpty())
                            entities.add(
                                createEntity(medicineEntities[index], it)
                            )
                        else {
                            entities.add(
                                createEntity(medicineEntities[index], "其它，请说明", it)
                            )
                        }
                    }


                    data.fCompanyName?.let {
                        val index = 0
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.fDuties?.let {
                        val index = 1
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.fContent?.let {
                        val index = 2
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.fDocumentType?.let {
                        val index = 3
                        if (medicineEntities[index].option.filter { v -> v.optionName == it }
                                .isNotEmpty())
                            entities.add(
                                createEntity(medicineEntities[index], it)
                            )
                        else {
                            entities.add(
                                createEntity(medicineEntities[index], "其它，请说明", it)
                            )
                        }
                    }
                    data.fWorkingYears?.let {
                        val index = 4
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.gCompanyName?.let {
                        val index = 0
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.gType?.let {
                        val index = 1
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }
                    data.gBackground?.let {
                        val index = 2
                        entities.add(
                            createEntity(medicineEntities[index], it)
                        )
                    }

                } else {
                    // A new form starts with only the identity question.
                    entities.add(
                        createEntity(entity.content)
                    )
                }
                binding.rv.models = entities


            }
        }
        // Items are checked in list order, and the first failure shows a toast and stops without
        // submitting.
        binding.btnSubmit.setOnClickListener {

            binding.rv.mutable.forEach { item ->
                val model = item as AllMedicineEntity
                val list = model.list
                if (list != null) {
                    val tempList = mutableListOf<String>()
                    if (list.size > 0) {

                        // For "Qb3", "Qb5" and "Qb7", each non-empty slot becomes optionName, ":",
                        // the value and the optionEnd, and an empty slot stays empty, so list
                        // ["3","","5"] with options A, B, C gives "A:3", "" and "C:5" joined by
                        // the separator.
                        if (model.entity.number == "Qb3" || model.entity.number == "Qb5" || model.entity.number == "Qb7") {
                            list.forEachIndexed { index, v ->
                                if (v == "")
                                    tempList.add(v)
                                else
                                    tempList.add("${model.entity.option[index].optionName}:$v${if (model.entity.option[index].optionEnd != null) model.entity.option[index].optionEnd else ""}")
                            }
                            model.text = ""
                            model.text = tempList.joinToString("Cat@&haya#W@#AQRe#") { it }
                        } else if (model.entity.number == "Qc5") {
                            list.forEachIndexed { index, v ->
                                if (v == "") {
                                    ToastUtils.show("请输入全部数据")
                                    return@setOnClickListener
                                }
                                tempList.add("${selectedOptions[index].optionName}:$v${if (selectedOptions[index].optionEnd != null) selectedOptions[index].optionEnd else ""}")
                            }
                            model.text = ""
                            model.text = tempList.joinToString("Cat@&haya#W@#AQRe#") { it }
                        }
                    }
                }
                // A text made only of separators comes from a list where every value is empty,
                // so it counts as unanswered.
                if (model.text.split("Cat@&haya#W@#AQRe#").all { it == "" }) {
                    ToastUtils.show("请输入全部数据")
                    return@setOnClickListener
                }
                // "其它，请说明" on these questions needs the extra input filled in
                if ((model.entity.number == "Qa10" || model.entity.number == "Qc2" || model.entity.number == "Qd2" ||
                            model.entity.number == "Qd4" || model.entity.number == "Qf4") &&
                    model.text == "其它，请说明" && model.edText == ""
                ) {
                    ToastUtils.show("请输入全部数据")
                    return@setOnClickListener
                }

            }
            LogCat.d(binding.rv.mutable.joinToString(separator = "===") {
                it as AllMedicineEntity
                "${it.entity.filedTitle},${it.text}"
            })
            // The send runs in lifecycleScope and only after every item has passed the checks
            // above.
            lifecycleScope.launch {
                submitCertification()
            }

        }

    }

    /**
     * Removes every item after targetIndex, from the end backwards so the indexes still to be
     * removed stay valid; with 5 items and targetIndex 1 it removes 4, 3 and then 2.
     */
    fun removeEntitiesAfter(targetIndex: Int) {
        val startIndex = targetIndex + 1

        // Nothing follows the target, or the target is past the end.
        if (binding.rv.mutable.size <= startIndex) return

        for (i in binding.rv.mutable.lastIndex downTo startIndex) {
            val entity = binding.rv.mutable[i] as AllMedicineEntity
            entity.text = ""
            entity.index = 0
            binding.rv.mutable.removeAt(i)
            binding.rv.bindingAdapter.notifyItemRemoved(i)
        }
    }

    class IntegerListToken : TypeToken<List<Int>>()
}
