/*
 * Handles taps on rows of the medicine certification list. Taps do nothing when showType is 1, and
 * the 工作经验 row is locked when showType is 0. Tapping a SELECT row opens an OptionPicker filled
 * from that row's options according to its question number. Picking an option writes its label
 * into the row view and into the model's text and index. For most questions it then calls
 * resetRowsFrom with the tapped row's position and appends one entry from templates, chosen by the
 * pick and by the third row's stored index, notifying the adapter of that single insertion.
 */
package com.raltatec.wsq.community.industry

import android.widget.TextView
import com.drake.brv.utils.mutable
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.utils.KeyboardUtils

/**
 * Used as a click callback. medicineActivity supplies showType, templates, binding.rv and
 * resetRowsFrom. setup is the list adapter, whose third model is read on every tap.
 */
class MedicineItemClick(private val medicineActivity: MedicineActivity, private val setup: BindingAdapter) :
    Function2<BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingViewHolder, clickPosition: Int) {
        // With showType 1 the whole list is read-only, and the keyboard is not touched either.
        if (medicineActivity.showType == 1) {
            return
        }
        // Closes any open soft keyboard before a picker can appear.
        KeyboardUtils.hideSoftInput(medicineActivity)
        val onClick = holder.getModel() as AllMedicineEntity
        // Only under showType 0 is the 工作经验 row excluded; in other modes it behaves like any row.
        if (medicineActivity.showType == 0) {
            if (onClick.entity.filedTitle == "工作经验") return
        }

        // The list must hold at least three rows, and the third must be an AllMedicineEntity. Its
        // index is the option last picked there, because listeners below store the pick in
        // onClick.index. It is read once per tap, so the branches use the third row's choice as it
        // was when this row was tapped.
        val thirdItem = setup.getModel(2) as AllMedicineEntity
        val index = thirdItem.index

        // tv_content is the label in the tapped row that each listener overwrites with the picked
        // text.
        val text = holder.itemView.findViewById<TextView>(R.id.tv_content)
        // Rows of any other type get no picker; the tap only hides the keyboard.
        if (onClick.entity.filedType == "SELECT") {
            val picker = OptionPicker(medicineActivity)
            val data = arrayListOf<String>()
            // A SELECT row whose number matches no branch still reaches picker.show() below, with
            // no data set.
            when (onClick.entity.number) {
                "Q2" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    // position indexes data, and formatItem turns it into the shown label. Q2 only
                    // records the choice and adds or removes no rows.
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                    }
                }
                "Q3" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        // resetRowsFrom runs first, so templates[3] is appended after whatever
                        // rows remain.
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        medicineActivity.binding.rv.mutable.add(medicineActivity.templates[3])
                        // The position passed is the index of the appended row, e.g. 4 when the
                        // list grew from 4 rows to 5.
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q4" -> {
                    // 第三项选择前四个选项时只列出前 7 个选项，否则列出其后的选项
                    onClick.entity.option.forEachIndexed { i, filedOption ->
                        if (index == 0 || index == 1 || index == 2 || index == 3) {
                            // With 10 options and a third-row index of 5, i runs 0 to 9 and only
                            // 7, 8 and 9 pass. The picker then shows 3 items.
                            if (i < 7) {
                                data.add(onClick.entity.option[i].optionName)
                            }

                        } else {
                            if (i > 6) {
                                data.add(onClick.entity.option[i].optionName)
                            }
                        }
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        // This stores the position within the filtered list, not within
                        // entity.option. With index 5, picking the first shown item stores 0,
                        // though it is option 7.
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        // Index 2 shares the first seven options above, but here it goes to
                        // templates[9], as do 4 and above.
                        if (index == 0
                            || index == 1
                            || index == 3
                        ) {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[4])
                        } else {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[9])
                        }
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q5" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        // A pick at position 1 appends templates[5], and position 2 appends
                        // templates[6]. Position 0 or 3 and up falls to the third-row rule:
                        // templates[7] for index 0, 1 or 3, otherwise templates[9].
                        when (position) {
                            1 -> {
                                medicineActivity.binding.rv.mutable.add(medicineActivity.templates[5])
                            }
                            2 -> {
                                medicineActivity.binding.rv.mutable.add(medicineActivity.templates[6])
                            }
                            else -> {
                                if (index == 0
                                    || index == 1
                                    || index == 3
                                ) {
                                    medicineActivity.binding.rv.mutable.add(medicineActivity.templates[7])
                                } else {
                                    medicineActivity.binding.rv.mutable.add(medicineActivity.templates[9])
                                }
                            }
                        }
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q6" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        // Q6 and Q7 use the same follow-up rule: third-row index 0, 1 or 3 appends
                        // templates[7], and anything else appends templates[9].
                        if (index == 0
                            || index == 1
                            || index == 3
                        ) {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[7])
                        } else {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[9])
                        }
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q7" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        if (index == 0
                            || index == 1
                            || index == 3
                        ) {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[7])
                        } else {
                            medicineActivity.binding.rv.mutable.add(medicineActivity.templates[9])
                        }
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q8" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        // Q8 appends templates[8] whichever option is picked.
                        medicineActivity.binding.rv.mutable.add(medicineActivity.templates[8])
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                    picker.show()
                }
                "Q9" -> {
                    onClick.entity.option.forEach {
                        data.add(it.optionName)
                    }
                    picker.setData(data)
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                        medicineActivity.resetRowsFrom(holder.layoutPosition)
                        // Q9 appends templates[9] whichever option is picked.
                        medicineActivity.binding.rv.mutable.add(medicineActivity.templates[9])
                        medicineActivity.binding.rv.bindingAdapter.notifyItemInserted(medicineActivity.binding.rv.mutable.size - 1)
                    }
                }
                "Q10" -> {
                    // 第三项选择前四个选项时只列出前 17 个选项，否则列出其后的选项
                    onClick.entity.option.forEachIndexed { i, filedOption ->
                        if (index == 0 || index == 1 || index == 2 || index == 3) {
                            // With 20 options, a third-row index of 0 lists options 0 to 16, which
                            // is 17 items. An index of 4 lists only options 17 to 19.
                            if (i < 17) {
                                data.add(onClick.entity.option[i].optionName)

                            }
                        } else {
                            if (i > 16) {
                                data.add(onClick.entity.option[i].optionName)

                            }
                        }
                    }
                    picker.setData(data)
                    // Q10 records the pick without calling resetRowsFrom or appending, so the rows
                    // after it stay as they are. As with Q4, the stored index is the position
                    // within the filtered list.
                    picker.setOnOptionPickedListener { position, item ->
                        text.text = picker.wheelView.formatItem(position)
                        onClick.text = picker.wheelView.formatItem(position)
                        onClick.index = position
                    }
                }
            }
            // 所有单选字段都会弹出选择器
            picker.show()

        }
    }

}
