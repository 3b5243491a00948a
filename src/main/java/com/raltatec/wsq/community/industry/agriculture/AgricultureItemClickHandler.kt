/*
 * Handles a tap on a row of the agriculture form list, choosing the action from the row model's
 * field type. CHECKBOX and PAGE rows launch another screen through the activity's resultLauncher.
 * SELECT rows open a wheel OptionPicker, and LINKAGE rows open a two-level picker. Each picker
 * callback writes the chosen text and index back into the tapped AllMedicineEntity and into the
 * row's TextView. For a few question numbers, the callback also inserts or removes the rows that
 * follow. It builds those rows with activity.createEntity from the pages of
 * activity.agricultureEntity and changes adapter.mutable in place.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AgricultureEntity
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Option
import com.raltatec.wsq.utils.AntFortuneLikePicker
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

/**
 * Item click handling for the agriculture form list: opens the picker or page
 * that fits the item's field type and adds or removes dependent rows when
 * certain answers (Q1, Qa6, Qa8, Qb1) change.
 */
internal class AgricultureItemClickHandler(
    private val activity: AgricultureActivity,
    private val adapter: BindingAdapter,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * Uses holder.layoutPosition rather than the position argument, so list changes made by
     * earlier picks are already reflected.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // When activity.status is 1, the tap does nothing, and even currentPosition is left
        // unchanged.
        if (activity.status == 1) {
            return
        }
        // The tapped row's position is stored on the activity before any picker or screen opens,
        // so it always refers to this tap.
        activity.currentPosition = holder.layoutPosition
        // Throws if the row's model is not an AllMedicineEntity.
        val allMedicineEntity = holder.getModel() as AllMedicineEntity

        // Field types not listed here, such as plain text rows, only update currentPosition.
        when (allMedicineEntity.entity.filedType) {
            "CHECKBOX" -> {
                //多选
                KeyboardUtils.hideKeyboard(activity)
                // The other screen gets a JSON copy of the model, not this instance. Any change
                // made there reaches the list only through the launcher's result.
                activity.resultLauncher.launch(
                    Intent(activity, AgricultureCheckboxActivity::class.java).putExtra(
                        "item",
                        Gson().toJson(allMedicineEntity)
                    )
                )
            }

            "SELECT" -> {
                KeyboardUtils.hideKeyboard(activity)
                val optionPicker = OptionPicker(activity)
                val entityList: List<Option> =
                    allMedicineEntity.entity.option
                // Option names are added in the same order as entity.option, so picker index i
                // always corresponds to option[i].
                val arrayList = ArrayList<Any?>()
                for (medicineOptionEntity in entityList) {
                    arrayList.add(medicineOptionEntity.optionName)
                }
                optionPicker.setData(arrayList)
                // The question number picks which listener is attached. Only Qa6, Q1, Qa8 and Qb1
                // change which rows exist.
                when (allMedicineEntity.entity.number) {
                    "Qa6" ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                            // Reads the row directly below Qa6, so a row must exist at that
                            // position.
                            val allMedicineEntity2: AllMedicineEntity =
                                adapter.getModel(holder.layoutPosition + 1) as AllMedicineEntity
                            // Picking index 0 inserts page1[6] just below, unless that row is
                            // already Qa7, so picking 0 again adds no duplicate. Any other index
                            // removes an existing Qa7 row. For example, Qa6 at row 4 checks and
                            // edits row 5.
                            if (i == 0) {
                                if (allMedicineEntity2.entity.number != "Qa7") {
                                    adapter.mutable.add(
                                        holder.layoutPosition + 1,
                                        activity.createEntity(
                                            activity.agricultureEntity!!.page1[6]
                                        )
                                    )
                                    adapter.notifyDataSetChanged()
                                }
                            } else if (allMedicineEntity2.entity.number == "Qa7") {
                                // The answer is reset before removal, so a later re-insert does
                                // not carry a stale value if createEntity reuses data.
                                allMedicineEntity2.text = ""
                                allMedicineEntity2.index = 0
                                adapter.mutable
                                    .removeAt(holder.getLayoutPosition() + 1)
                                adapter.notifyDataSetChanged()
                            }
                        }

                    "Q1" ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                            // A new Q1 answer discards the activity's accumulated selections and
                            // every row after Q1 before the list is rebuilt for the new branch.
                            activity.selectedTexts.clear()
                            activity.optionTexts.clear()
                            activity.selectedOptions.clear()
                            //清除后续entity
                            activity.removeEntitiesAfter(holder.layoutPosition)
                            //根据选择重新拼接entity
                            val agricultureEntity: AgricultureEntity? =
                                activity.agricultureEntity
                            // If agricultureEntity is null, the following rows are still removed
                            // but none are added, leaving only Q1 and the rows before it.
                            if (agricultureEntity != null) {
                                // Index 0 takes the page1 branch. Indexes 1 and 2 share page2, 3
                                // uses page3, and 4 to 6 use all of page4 to page6. Any other
                                // index adds nothing.
                                if (i != 0) {
                                    if (i == 1 || i == 2) {
                                        // page2[2] is skipped here. Qb1 inserts it only when index
                                        // 1 is picked.
                                        adapter.mutable.add(
                                            activity.createEntity(
                                                agricultureEntity.page2[0], list = ArrayList()
                                            )
                                        )
                                        adapter.mutable.add(
                                            activity.createEntity(
                                                agricultureEntity.page2[1], list = ArrayList()
                                            )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page2[3],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page2[4],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page2[5],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page2[6],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page2[7],
                                            list = ArrayList()
                                        )
                                        )
                                    } else if (i == 3) {
                                        // page3[4] is left out of this branch.
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page3[0],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page3[1],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page3[2],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page3[3],
                                            list = ArrayList()
                                        )
                                        )
                                        adapter.mutable.add(activity.createEntity(
                                            agricultureEntity.page3[5],
                                            list = ArrayList()
                                        )
                                        )
                                    } else if (i == 4) {
                                        // Every entry of the page is appended in its stored order.
                                        for (x in agricultureEntity.page4) {
                                            adapter.mutable.add(activity.createEntity(x, list = ArrayList()))
                                        }
                                    } else if (i == 5) {
                                        for (x in agricultureEntity.page5) {
                                            adapter.mutable.add(activity.createEntity(x, list = ArrayList()))
                                        }
                                    } else if (i == 6) {
                                        for (x in agricultureEntity.page6) {
                                            adapter.mutable.add(activity.createEntity(x, list = ArrayList()))
                                        }
                                    }
                                } else {
                                    // Only page1[0..5] and page1[7] are appended. page1[6] comes
                                    // from Qa6 picking 0, and page1[8..9] come from Qa8 picking 0.
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[0]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[1]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[2]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[3]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[4]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            agricultureEntity.page1[5]
                                        )
                                    )
                                    adapter.mutable.add(activity.createEntity(
                                        agricultureEntity.page1[7]
                                    )
                                    )
                                }
                            }
                            // A single refresh runs after all removals and appends, including when
                            // nothing was added.
                            adapter.notifyDataSetChanged()
                        }

                    "Qa8" ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                            // The check searches the whole list for Qa9, not just the next row. If
                            // it is missing, page1[8] and page1[9] are appended at the end of the
                            // list rather than right after Qa8.
                            if (i == 0) {
                                if (adapter.mutable
                                        .firstOrNull { (it as AllMedicineEntity).entity.number == "Qa9" }
                                    == null
                                ) {
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            activity.agricultureEntity!!.page1[8]
                                        )
                                    )
                                    adapter.mutable.add(
                                        activity.createEntity(
                                            activity.agricultureEntity!!.page1[9]
                                        )
                                    )
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                // Any answer other than index 0 drops every row after Qa8, not
                                // only the two it added.
                                activity.removeEntitiesAfter(holder.layoutPosition)
                            }
                        }

                    "Qb1" ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                            // Qb1 looks two rows down, skipping the row between them. For example,
                            // Qb1 at row 5 checks row 7, so a row must exist there.
                            val allMedicineEntity2: AllMedicineEntity =
                                adapter.getModel(holder.layoutPosition + 2) as AllMedicineEntity
                            // Index 1 inserts page2[2] at that slot unless it is already Qb3. Any
                            // other index removes an existing Qb3.
                            if (i == 1) {
                                if (allMedicineEntity2.entity.number != "Qb3") {
                                    adapter.mutable.add(
                                        holder.layoutPosition + 2,
                                        activity.createEntity(
                                            activity.agricultureEntity!!.page2[2],
                                            list = ArrayList()
                                        )
                                    )
                                    adapter.notifyDataSetChanged()
                                }
                            } else if (allMedicineEntity2.entity.number == "Qb3") {
                                // Qb3's list, text and index are all cleared before the row is
                                // removed.
                                allMedicineEntity2.list?.clear()
                                allMedicineEntity2.text = ""
                                allMedicineEntity2.index = 0
                                adapter.mutable
                                    .removeAt(holder.getLayoutPosition() + 2)
                                adapter.notifyDataSetChanged()
                            }
                        }

                    "Qc2", "Qd2", "Qd4", "Qf4", "Qa10" ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            // The free-text field is shown only for the "other" option
                            val medicine_et1 =
                                holder.findView<EditText>(R.id.medicine_et1)
                            // The match is an exact comparison with the displayed option name, so
                            // any change to that option's wording stops the field from appearing.
                            if (optionPicker.wheelView.formatItem(i) == "其它，请说明") {
                                medicine_et1.setVisible()
                            } else {
                                medicine_et1.setGone()
                            }
                            // The free-text field is emptied on every pick, so re-selecting the
                            // same option also discards what was typed.
                            medicine_et1.setText("")
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                        }

                    else ->
                        optionPicker.setOnOptionPickedListener { i: Int, o: Any? ->
                            holder.itemView.findViewById<TextView>(R.id.tvText).setText(
                                optionPicker.wheelView.formatItem(
                                    i
                                )
                            )
                            // The plain case only records the displayed text and index. No rows
                            // are added or removed.
                            allMedicineEntity.text = optionPicker.wheelView.formatItem(i)
                            allMedicineEntity.index = i
                        }
                }
                // The listener must be set before show, because each branch above attaches its
                // own.
                optionPicker.show()
            }

            "PAGE" -> {
                KeyboardUtils.hideKeyboard(activity)
                // Follows the same flow as CHECKBOX, with the JSON copy sent to
                // AgricultureTypeActivity.
                activity.resultLauncher.launch(
                    Intent(activity, AgricultureTypeActivity::class.java).putExtra(
                        "item",
                        Gson().toJson(allMedicineEntity)
                    )
                )
            }

            "LINKAGE" -> {
                KeyboardUtils.hideKeyboard(activity)
                val antFortuneLikePicker = AntFortuneLikePicker(activity)
                // The model is handed to the picker before it is shown, presumably so it can fill
                // its levels from it.
                antFortuneLikePicker.setMedicine(allMedicineEntity)
                // Only the first two picked values are used, and the third is ignored. For
                // example, A and B give A/B. A null value appears as the text "null", and index is
                // not updated for LINKAGE rows.
                antFortuneLikePicker.setOnLinkagePickedListener { o: Any?, o1: Any?, o2: Any? ->
                    holder.findView<TextView>(R.id.tvTextLinkage)
                        .setText(o.toString() + "/" + o1)
                    allMedicineEntity.text = o.toString() + "/" + o1
                }
                antFortuneLikePicker.show()
            }
        }
    }
}
