/*
 * Lets the user fill in or review a certification form with a company phone, a description text, a
 * contact time picked from server-provided options and up to three images, then sends it as a
 * multipart request. Intent extras set the button colour, whether the form is read-only, and any
 * prefilled values, which arrive as JSON. The image strip is a horizontal RecyclerView backed by
 * the pictures list. In that list the string "0" marks the add-image cell, which is kept as the
 * last entry while fewer than three images exist. On submit, remote entries go as one comma-joined
 * field and local paths go as file parts.
 */
package com.raltatec.wsq.community.industry

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.*
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcUploadMedicineBinding
import com.raltatec.wsq.entity.Data2
import com.raltatec.wsq.entity.MedicineEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import java.io.File
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class MedicineUploadActivity : BaseVmVbActivity<AcUploadMedicineBinding>() {
    /**
     * Sent as the communityId form field; 0 when the extra is absent.
     */
    private val communityId by lazy {
        intent.getLongExtra("communityId", 0L)
    }
    /**
     * JSON of previously saved values; "{}", empty or missing means a fresh form with only the
     * add-image cell.
     */
    private val data by lazy {
        intent.getStringExtra("data")
    }
    /**
     * Sent back as the type form field; 1 also selects the grey submit button instead of the gold
     * one.
     */
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * 1 makes the form read-only; image add and delete are blocked for both 0 and 1.
     */
    private val status by lazy {
        intent.getIntExtra("status", 0)
    }

    /**
     * Becomes the adapter's models, so binding.rv.mutable and this list hold the same entries.
     */
    private val pictures = mutableListOf<String>()
    /**
     * Filled asynchronously from the network; until that finishes, or if it fails, the
     * contact-time picker has no choices.
     */
    private val options = mutableListOf<String>()

    override fun onSetup(arguments: Bundle?) {
        if (type == 1) {
            binding.tvSubmit.background =
                DrawableCreator.Builder().setCornersRadius(DensityUtils.dip2px(this, 4f).toFloat())
                    .setSolidColor(Color.parseColor("#93A6B8"))
                    .build()
        } else {
            binding.tvSubmit.background =
                DrawableCreator.Builder().setCornersRadius(DensityUtils.dip2px(this, 4f).toFloat())
                    .setSolidColor(Color.parseColor("#D9AF63"))
                    .build()
        }
        // Read-only mode hides submit and stops both text fields from taking focus; the
        // contact-time click handler checks the same status.
        if (status == 1) {
            binding.tvSubmit.setGone()
            binding.etCompanyTel.setFocusable(false)
            binding.etAttestationText.isFocusable = false
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvLink.setOnClickListener {
            launch(WebViewActivity::class.java, this, null)
        }
        binding.rv.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.item_add_image)
            onBind {
                val ivDelete = findView<ImageView>(R.id.iv_delete)
                val ivImage = findView<ImageView>(R.id.iv_image)
                val imgUrl = getModel<String>()
                // "0" 为添加图片占位项
                if (imgUrl == "0") {
                    Glide.with(context)
                        .load(R.drawable.ic_add)
                        .into(ivImage)
                    ivDelete.setGone()
                } else {
                    Glide.with(context)
                        .load(imgUrl)
                        .into(ivImage)
                    ivDelete.setVisible()
                }
            }
            // After removal the placeholder is appended again unless it is already last, e.g.
            // deleting b from [a, b, c] gives [a, c] and then [a, c, "0"].
            onClick(R.id.iv_delete) {
                if (status == 0 || status == 1)
                    return@onClick
                mutable.removeAt(layoutPosition)
                notifyItemRemoved(layoutPosition)
                if (mutable.size == 0 || mutable[mutable.size - 1] != "0") {
                    mutable.add("0")
                    notifyItemInserted(binding.rv.mutable.size - 1)
                }
            }
            onClick(R.id.rl_image) {
                if (status == 0 || status == 1)
                    return@onClick
                // Only the placeholder cell opens the gallery; tapping an existing image does
                // nothing.
                if (getModel<String>() == "0") {
                    PictureSelector.create(this@MedicineUploadActivity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageEngineProvider.create())// 外部传入图片加载引擎
                        .setSelectionMode(SelectModeConfig.SINGLE) // 多选 or 单选
                        .setCompressEngine(ImageCompressEngine())//设置压缩引擎
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) { // 结果回调
                                // The compressed copy's path goes to the front so the placeholder
                                // stays last. With [a, b, "0"], picking x gives [x, a, b, "0"];
                                // size 4 exceeds 3, so the last entry is dropped, leaving [x, a,
                                // b] with no add cell. notifyItemRemoved uses the size after
                                // removal, which equals the removed item's old index.
                                mutable.add(0, result[0].compressPath)
                                notifyItemInserted(0)
                                if (mutable.size > 3) {
                                    mutable.removeAt(mutable.size - 1)
                                    notifyItemRemoved(mutable.size)
                                }
                            }

                            override fun onCancel() {
                                // do nothing
                            }
                        })
                }
            }
        }.models = pictures

        when (data) {
            "{}", null, "" -> {
                binding.rv.mutable.add("0")
                binding.rv.bindingAdapter.notifyItemInserted(binding.rv.mutable.size - 1)
            }

            else -> {
                // Saved values are parsed with Gson; file holds a comma-separated list of image
                // entries that become models directly.
                val d2 = com.google.gson.Gson().fromJson(data, Data2::class.java)

                binding.etCompanyTel.setText(d2.companyTel)
                binding.etAttestationText.setText(d2.attestationText)
                binding.tvContactTime.text = d2.contactTime

                d2.file?.let {
                    if (it != "") {
                        binding.rv.addModels(it.split(","))
                    }
                }

                // The placeholder is added only while fewer than three entries exist, so a record
                // with three or more images shows no add cell.
                if (binding.rv.mutable.size < 3) {
                    binding.rv.mutable.add("0")
                    binding.rv.bindingAdapter.notifyItemInserted(binding.rv.mutable.size - 1)
                }
            }
        }

        // A failed request is swallowed by runCatching and leaves options empty.
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/community/industry/field/medicine")
                    .toAwait<List<MedicineEntity>>()
                    .await()
            }.onSuccess {
                // Only the option names of the entry at index 11 in the response are used as
                // contact-time choices.
                it[11].option.forEach { me ->
                    options.add(me.optionName)
                }
            }
        }

        binding.llContactTime.setOnClickListener {
            if (status == 1)
                return@setOnClickListener
            KeyboardUtils.hide(this)
            val optionPicker = OptionPicker(this)
            optionPicker.setData(options)
            // The shown label is the wheel's formatted text for the picked position.
            optionPicker.setOnOptionPickedListener { position, _ ->
                binding.tvContactTime.setText(optionPicker.wheelView.formatItem(position))
            }
            optionPicker.show()
        }

        binding.tvSubmit.setOnClickListener {
            // All three fields must be non-empty before the image count is checked; both failures
            // show the same toast asking to fill in all data.
            if (binding.etCompanyTel.text.toString() != "" && binding.etAttestationText.text.toString() != "" && binding.tvContactTime.text != "") {
                // A size of at least 2 means at least one real image, because the placeholder is
                // present whenever fewer than three images exist.
                if (binding.rv.mutable.size >= 2) {
                    lifecycleScope.launch {
                        val loading = AppUtils.showLoading(this@MedicineUploadActivity)
                        val request = RxHttp.postForm("/business/community/industry/community-certification-2")
                        request.setMultiForm()
                        request.add("communityId", communityId)
                        request.add("type", type)
                        request.add("companyTel", binding.etCompanyTel.text.toString())
                        request.add("contactTime", binding.tvContactTime.text)
                        request.add("attestationText", binding.etAttestationText.text.toString())
                        // Entries containing "http" are treated as already uploaded and collected
                        // into fileUrl. Other non-placeholder entries are local files, each sent
                        // as its own "file" part. For example, [remote1, local path, "0"] yields
                        // fileUrl "remote1" and one file part.
                        var fileUrl = ""
                        binding.rv.mutable.forEach {
                            val path = it.toString()
                            if (path != "0") {
                                if (path.contains("http")) {
                                    fileUrl += "$path,"
                                } else {
                                    request.addFile("file", File(path))
                                }
                            }
                        }
                        // Drops the trailing comma left by the loop before sending.
                        if (fileUrl.isNotEmpty()) {
                            fileUrl = fileUrl.substring(0, fileUrl.length - 1)
                            request.add("fileUrl", fileUrl)
                        }

                        // On failure nothing is shown and the screen stays open; the loading
                        // dialog is dismissed in both cases because the dismiss follows
                        // runCatching.
                        runCatching {
                            request.toAwait<String>().await()
                        }.onSuccess {
                            ToastUtils.show("保存成功")
                            // Result code 100 is set only after a successful save.
                            setResult(100)
                            finish()
                        }
                        loading.dismiss()
                    }
                } else {
                    ToastUtils.show("请填写全部数据")
                }
            } else {
                ToastUtils.show("请填写全部数据")
            }
        }
    }

}
