/*
 * Loads every label from list-label once during setup and shows them as chips, each backed by a
 * Tags model that holds its ticked state. Saving reads those same models back, so the adapter's
 * list is the only record of the user's choices until save-label succeeds. name is read only after
 * a successful save, to decide whether the wizard follows.
 */
package com.raltatec.wsq.my.userdata

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcLabelBinding
import com.raltatec.wsq.databinding.ItemMyNewLabelBinding
import com.raltatec.wsq.entity.LabelEntity
import com.raltatec.wsq.entity.Tags
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.toast
import com.raltatec.wsq.utils.toastError
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Interest labels: every label is listed with the user's own ones ticked, a tap ticks or unticks
 * one, and save sends the ticked category ids. Opened once after the first sign-in (name=one), it
 * goes on to the basic-info wizard when that is still unfilled, as MainActivity2 would otherwise.
 */
class LabelActivity : BaseVmVbActivity<AcLabelBinding>() {

    private val name: String? by activityExtra()

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { finish() }
        // FlexboxLayoutManager wraps the chips into rows by their width instead of a fixed grid.
        binding.rv.layoutManager = FlexboxLayoutManager(this)
        binding.rv.setup {
            addType<Tags>(R.layout.item_my_new_label)
            onBind {
                val tag = getModel<Tags>()
                getBinding<ItemMyNewLabelBinding>().text.apply {
                    text = tag.entity.tagsName
                    // Text colour and background both follow isTag, so rebinding a row after a
                    // toggle is enough to redraw the chip in its new state.
                    setTextColor(if (tag.isTag) Color.WHITE else Color.parseColor("#333333"))
                    background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor(if (tag.isTag) "#2A74FE" else "#F4F4F4"))
                        .setCornersRadius(16.dpToPx())
                        .build()
                }
            }
            onClick(R.id.share) {
                val tag = getModel<Tags>()
                // The model is flipped in place and only its own row is rebound. tag.index is the
                // position recorded at load time, so it holds only while the list keeps its loaded
                // order.
                tag.isTag = !tag.isTag
                notifyItemChanged(tag.index)
            }
        }
        binding.tvNext.setOnClickListener { saveLabels() }

        lifecycleScope.launch {
            runCatching {
                RxHttp.postJson("business/account/list-label")
                    .toAwait<List<LabelEntity>>()
                    .await()
            }.onSuccess { labels ->
                binding.rv.models = labels.mapIndexed { index, label -> Tags(label, label.checked, index) }
            }.onFailure {
                // If the load fails, only an error toast shows and no models are set.
                toastError(it)
            }
        }
    }

    private fun saveLabels() {
        // models comes back untyped and is null when nothing was loaded; orEmpty turns that case
        // into an empty tags string. For example, ticked category ids 3 and 7 give "3,7".
        @Suppress("UNCHECKED_CAST")
        val tags = (binding.rv.models as List<Tags>?).orEmpty()
            .filter { it.isTag }
            .joinToString(",") { it.entity.categoryId.toString() }
        lifecycleScope.launch {
            runCatching {
                RxHttp.postJson("business/account/save-label")
                    .add("tags", tags)
                    .toAwait<String>()
                    .await()
            }.onSuccess {
                toast("保存成功")
                // The basic-info wizard opens only when the screen was started with name "one" and
                // the user's info status is still "N". finish runs in either case.
                if (name == "one" && SharedLiveData.userInfo.value?.userAuth?.isUserinfoStatus == "N") {
                    launch(NewBasicActivity::class.java, this@LabelActivity, null)
                }
                finish()
            }.onFailure {
                toastError(it)
            }
        }
    }
}
