/*
 * Collects a feedback report and posts it as a multipart form. The issue-type chips and the image
 * strip each have their own adapter, and a shared count holds the selected type's index: the click
 * listener updates it, and Adapter.convert reads it to highlight one chip. Picked images are kept
 * in two places, as compress paths in imgAdapter.data and as LocalMedia in selectedMedia, so both
 * lists must change together. The string "0" is the add-button entry and is kept last. On submit,
 * each path that is not "0" becomes a file part, and only a successful response closes this screen
 * and opens the success screen.
 */
package com.raltatec.wsq.my

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.launch.launch
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcFeedbackBinding
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.QXPopup
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.io.File

class FeedbackActivity : BaseVmVbActivity<AcFeedbackBinding>() {

    private lateinit var adapter: Adapter
    private lateinit var imgAdapter: ImgAdapter

    val issueTypes = mutableListOf(
        "任务问题",
        "账号相关",
        "积分商城",
        "产品BUG ",
        "优化建议",
        "其他"
    )
    /**
     * Mirrors the picked images so the picker can reopen with them preselected and a deleted
     * thumbnail is unselected too; entries are matched to imgAdapter.data by compressPath.
     */
    private val selectedMedia: MutableList<LocalMedia> = mutableListOf()
    override fun onSetup(savedInstanceState: Bundle?) {
        binding.rvType.layoutManager = createLayoutManager()
        adapter = Adapter(R.layout.item_issue_type, issueTypes)
        binding.rvType.adapter = adapter

        binding.rvImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imgAdapter = ImgAdapter(R.layout.item_feedback_img)
        binding.rvImg.adapter = imgAdapter
        // "0" 为添加图片的占位项
        imgAdapter.addData("0")

        binding.tvWeb.setOnClickListener {
            launch(WebViewActivity::class.java, this, null)
        }
        // Repaints both the previously selected chip and the tapped one, so the highlight moves in
        // one step; tapping the selected chip just redraws it.
        adapter.setOnItemClickListener { _, _, position ->
            val index = count
            count = position
            adapter.notifyItemChanged(index)
            adapter.notifyItemChanged(position)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        imgAdapter.addChildClickViewIds(R.id.img_del)

        // Only img_del is registered, and it is hidden on the "0" entry, so position refers to an
        // image path.
        imgAdapter.setOnItemChildClickListener { _, _, position ->
            // 查找对应的 LocalMedia 对象
            val itemToRemove =
                selectedMedia.firstOrNull { imgAdapter.data[position] == it.compressPath }

            // 从 imgAdapter.data 和 selectedMedia 列表中删除该项
            imgAdapter.data.removeAt(position)
            // If two picks share a compressPath, only the first match is removed from
            // selectedMedia.
            itemToRemove?.let { selectedMedia.remove(it) }
            // A full refresh is used because every position after the removed item shifts.
            imgAdapter.notifyDataSetChanged()

        }

        imgAdapter.setOnItemClickListener { ada, _, i ->
            if (ada.data[i] == "0") {
                // The explanation popup is shown before the system permission request and is
                // dismissed in the result callback, whether or not the permissions were granted.
                val popupView = XPopup.Builder(
                    this
                ).animationDuration(0).asCustom(
                    QXPopup(
                        context = this,
                        title = "存储权限、拍摄权限",
                        content = "存储权限:允许App读取存储中的图片、文件等内容，主要用于帮助您上传头像等图片、文件、音频、视频等功能\n拍摄权限:用于帮助您拍摄上传音视频、录音、完成扫描二维码等需要使用该权限的相关功能"
                    )
                ).show()
                PermissionX.init(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
                    }
                    .request { allGranted, _, _ ->
                        popupView.dismiss()
                        if (allGranted) {
                            // The gallery opens with selectedMedia preselected, so its result is
                            // the complete new selection of at most 3 images, not an addition to
                            // the old one.
                            PictureSelector.create(this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(ImageEngineProvider.getEngine())
                                .setMaxSelectNum(3)    // 最大图片选择数量
                                .setSelectedData(selectedMedia) // 默认选择
                                .setCompressEngine(ImageCompressEngine())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: ArrayList<LocalMedia>) {
                                        // 清空原有数据和选择记录
                                        selectedMedia.clear()
                                        // Both lists are rebuilt from the result. Each path is
                                        // inserted at index 0, so picks A, B, C show as C, B, A,
                                        // and then "0" is appended to keep the add button last.
                                        imgAdapter.data.clear()
                                        for (i in result) {
                                            imgAdapter.addData(0, i.compressPath)
                                            selectedMedia.add(i)
                                        }
                                        imgAdapter.addData("0")

                                    }

                                    // Cancelling leaves the current images and selection
                                    // untouched.
                                    override fun onCancel() {

                                    }
                                })
                        }
                    }
            }
        }

        binding.btnSubmit.setOnClickListener {
            // Whitespace-only content counts as empty, and no request is made.
            if (binding.etContent.text.trim().isEmpty()) {
                ToastUtils.show("请输入反馈内容")
                return@setOnClickListener
            }

            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@FeedbackActivity)
                // Gathers every image path and skips the "0" entry; with no images picked, only
                // type and content are sent.
                val srcFaceImg = mutableListOf<File>()
                for (mImg in imgAdapter.data) {
                    if (mImg != "0") {
                        srcFaceImg.add(File(mImg))
                    }
                }
                val p = RxHttp.postForm("/business/other/save-feedback")
                    .apply {
                        setMultiForm()
                        // Sends the selected chip's text, so count 4 sends "优化建议".
                        add("type", adapter.data[count])
                        add("content", binding.etContent.text.toString())
                        if (srcFaceImg.size > 0) {
                            for (tempFaceImg in srcFaceImg) {
                                // Every image is added under the same part name "file", so several
                                // images go as repeated parts.
                                addFile("file", tempFaceImg)
                            }
                        }
                    }
                val call = p.toAwait<String>()
                // A failed request is caught here. The screen stays open for another try, and no
                // message is shown.
                kotlin.runCatching {
                    call.await()
                }.onSuccess {
                    finish()
                    startActivity(Intent(this@FeedbackActivity, FeedbackSuccessActivity::class.java))
                }
                // Runs after both success and failure, so the loading dialog is closed either way.
                loading.smartDismiss()
            }
        }
    }

    class ImgAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // The delete button, shown only on real image entries.
            val i = holder.getView<ImageView>(R.id.img_del)

            // The "0" entry shows the add icon and hides the delete button; any other item is
            // loaded as an image path.
            if (item == "0") {
                Glide.with(context).load(R.mipmap.img_add)
                    .into(holder.getView<View>(R.id.img) as ImageView)
                i.visibility = View.GONE
            } else {
                Glide.with(context).load(item)
                    .into(holder.getView<View>(R.id.img) as ImageView)
                i.visibility = View.VISIBLE
            }
        }
    }

    class Adapter(layoutResId: Int, data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.issue_type, item)
            // The chip whose layoutPosition equals count gets the highlighted background and white
            // text, and all the others get the plain background and black text.
            if (count == holder.layoutPosition) {
                holder.setBackgroundResource(R.id.issue_type, R.drawable.bg_round_shape_three)
                holder.setTextColor(R.id.issue_type, Color.parseColor("#ffffff"))
            } else {
                holder.setBackgroundResource(R.id.issue_type, R.drawable.bg_round_shape_two)
                holder.setTextColor(R.id.issue_type, Color.parseColor("#000000"))
            }
        }
    }

    /**
     * Reports a page-enter event with this page's id on every resume, including returns from the
     * picker or the web page.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20012")
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Chips flow left to right and wrap onto new lines, so chips of different text widths pack
     * into rows.
     */
    fun createLayoutManager(): FlexboxLayoutManager {
        val layoutManager =
            FlexboxLayoutManager(this@FeedbackActivity)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        return layoutManager
    }
}
