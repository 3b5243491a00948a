/*
 * Shows nine family relations in a three-column grid of toggle icons and keeps a comma-separated
 * list of the checked labels in BasicVM.industry, while a free-text field feeds BasicVM.company.
 * Each FamilyEntity gets its index as id, so the id equals its adapter position. The three
 * parallel arrays must keep the same length and order. A click calls setChecked, whose onChecked
 * handler updates the model and the string and redraws the row.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic8Binding
import com.raltatec.wsq.databinding.ItemBasicFamilyBinding
import com.raltatec.wsq.entity.FamilyEntity

class BasicFragment8 : BaseVmVbFragment<ItemBasic8Binding>() {
    private val normalImages = arrayOf(R.drawable.mate,R.drawable.father,R.drawable.mother,R.drawable.child,R.drawable.grandfather,R.drawable.grandmother,R.drawable.w_grandfather,R.drawable.w_grandmother,R.drawable.siblings)
    private val selectedImages = arrayOf(R.drawable.mate_selected,R.drawable.father_selected,R.drawable.mother_selected,R.drawable.child_selected,R.drawable.grandfather_selected,R.drawable.grandmother_selected,R.drawable.w_grandfather_selected,R.drawable.w_grandmother_selected,R.drawable.siblings_selected)
    private val relationLabels = arrayOf("伴侣/丈夫/妻子","父亲","母亲","孩子","祖父/爷爷","祖母/奶奶","外祖父/外公","外祖母/外婆","兄弟姐妹")
    private val viewModel by activityViewModels<BasicVM>()
    /**
     * Each checked label is followed by a comma, in the order the rows were checked.
     */
    private var selectedMembers = ""

    override fun onInit(savedInstanceState: Bundle?) {
        val mList = mutableListOf<FamilyEntity>().apply {
            // The count of 9 must match the three arrays, because it indexes all of them.
            repeat(9) {
                add(FamilyEntity(it, normalImages[it], selectedImages[it], relationLabels[it]))
            }
        }
        binding.recyclerList.grid(3).divider(R.drawable.divider_family).setup {
            addType<FamilyEntity>(R.layout.item_basic_family)
            onChecked { position, checked, _ ->
                val model = (getModel<FamilyEntity>(position))
                model.checked = checked
                // Checking appends "label,". Unchecking removes that exact "label," substring from
                // the list.
                selectedMembers = if (model.checked) {
                    "$selectedMembers${model.text},"
                } else {
                    selectedMembers.replace("${model.text},", "")
                }
                viewModel.industry.value = selectedMembers
                // Rebinding the row lets onBind swap between the selected and normal drawable.
                notifyItemChanged(position)
            }
            onBind {
                val binding = getBinding<ItemBasicFamilyBinding>()
                val model = getModel<FamilyEntity>()
                if (model.checked){
                    binding.icon.setBackgroundResource(model.imgSelect)
                }else{
                    binding.icon.setBackgroundResource(model.img)
                }
                binding.text.text = model.text
            }
            // Flips the state through setChecked rather than editing the model, so onChecked
            // updates the string and the icon.
            onClick(R.id.image){
                val model = getModel<FamilyEntity>()
                setChecked(layoutPosition,!model.checked)
            }
        }.models = mList
        val familyMember = SharedLiveData.instance.userInfo.value?.userInfo?.familyMember
        val familyMemberOther = SharedLiveData.instance.userInfo.value?.userInfo?.familyMemberOther
        // Rebuilds the comma list from the stored familyMember text, and empty pieces from split,
        // such as after a trailing comma, are skipped.
        var loadedMembers = ""
        familyMember?.split(",")?.forEach {s->
            if (s.isNotEmpty()) loadedMembers += "$s,"
            viewModel.industry.value = loadedMembers
            // A piece that matches no label is still added to industry but checks no row. A
            // matching piece checks the row at its id, which is also its position.
            mList.find{it.text == s}?.let { f ->
                binding.recyclerList.bindingAdapter.setChecked(f.id,true)
            }
        }
        familyMemberOther?.let {
            // The text is set before the watcher is attached, so this prefill does not write
            // company.
            binding.inputEdit.setText(it)
        }
        binding.inputEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit copies the full current text into company.
                viewModel.company.value = s.toString()
            }
        })
    }
}
