/*
 * Shows an invite QR code and an invite line, and opens a bottom-sheet poster dialog when the
 * header is tapped. The QR code is built from the "channelUrl" argument, and the invite line puts
 * the user's name in bold. A header tap reports a click event and calls showSharePopup. The
 * sheet's buttons close it, save the poster to the gallery, or send it to WeChat as an image for a
 * chat or the timeline. qrBitmap is created in onInit and reused by the dialog. Each poster action
 * reports its own analytics event, then renders the llFx view to a new bitmap at tap time.
 */
package com.raltatec.wsq.recommend

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.DialogRecommedFxBinding
import com.raltatec.wsq.databinding.FragFriendBinding
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.saveBitmapToGallery
import org.json.JSONException
import org.json.JSONObject
import qrcode.QrCodeGenerator

class FriendFragment : BaseVmVbFragment<FragFriendBinding>() {

    /**
     * Set in onInit only when a channel URL was passed; it stays null otherwise, and the dialog's
     * QR image is then left empty.
     */
    var qrBitmap: Bitmap? = null
    override fun onInit(savedInstanceState: Bundle?) {
        val url = arguments?.getString("channelUrl")

        url?.let {
            // The QR bitmap is generated from the URL with 600 as the size argument and reused for
            // the poster.
            qrBitmap = QrCodeGenerator.createQrCode(url, 600)
            binding.imageView.setImageBitmap(qrBitmap)
        }
        // Reads whatever user info is cached right now; if it is null, the text view keeps its
        // layout text.
        val entity = SharedLiveData.instance.userInfo.value
        entity?.apply {
            // Both spans cover indices 0 until userName.length. For a name "Tom", only "Tom"
            // becomes 12dp bold (dip flag true), and the fixed invitation text keeps the view's
            // own style.
            val builder = SpannableString("${entity.userName}邀请您加入玩数圈")
            // 设置用户名字体大小
            builder.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                entity.userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置加粗
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                entity.userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textView.text = builder
        }
        // The method reference receives the tapped view, which onInviteClick does not use.
        binding.header.setOnClickListener(::onInviteClick)
    }

    private fun onInviteClick(view: View) {
        // A JSONException from put is only printed, so a failed analytics report never stops the
        // popup from opening.
        try {
            val event = JSONObject()
            event.put("page_id", "P20009")
            event.put("btn_id", "B30019")
            AppUtils.reportEvent(event, "click_invite_btn")
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        showSharePopup()
    }

    /**
     * Builds a new dialog and binding on every call. Each button handler receives this binding, so
     * the poster it renders is the one in this sheet.
     */
    fun showSharePopup() {
        val dialog = BottomSheetDialog(activity as AppCompatActivity)
        val viewBinding = DialogRecommedFxBinding.inflate(layoutInflater)
        dialog.setContentView(viewBinding.root)

        viewBinding.qrImage.setImageBitmap(qrBitmap)
        // 设置样式
        val entity = SharedLiveData.instance.userInfo.value
        // Same name styling as in onInit, applied to the dialog's own invite text.
        entity?.apply {
            val inviteText = "${entity.userName}邀请您加入玩数圈"
            val builder = SpannableString(inviteText)
            // 设置用户名字体大小
            builder.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                entity.userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置加粗
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                entity.userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            viewBinding.inviteText.text = builder
        }
        viewBinding.closeButton.setOnClickListener { dismissDialog(dialog, it) }
        viewBinding.saveButton.setOnClickListener { saveposterClick(viewBinding, it) }
        viewBinding.wechatButton.setOnClickListener { shareToWeChat(viewBinding, it) }
        viewBinding.timelineButton.setOnClickListener { shareToTimeline(viewBinding, it) }

        dialog.show()

        // The behavior is changed after show(). The sheet opens fully expanded, and swiping down
        // no longer dismisses it, so the close button is the in-sheet way out.
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // 禁止滑动关闭
        behavior.isDraggable = false
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Sends the rendered poster with scene 1, the WeChat SDK's timeline scene. shareToWeChat
     * repeats this flow with scene 0 and a different reported channel.
     */
    private fun shareToTimeline(viewBinding: DialogRecommedFxBinding, view: View) {
        try {
            val event = JSONObject()
            event.put("page_id", "P20009")
            event.put("btn_id", "B50001")
            event.put("share_channel", "朋友圈")
            AppUtils.reportEvent(event, "click_poster_share_type")
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        val iwxapi = AppHolder.api
        // Returns with a toast before any bitmap is drawn when WeChat is not installed.
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        // drawToBitmap needs the poster view to be laid out, which holds once the sheet has been
        // shown and expanded.
        val bitmap=viewBinding.llFx.drawToBitmap()

        val msg = WXImageObject(bitmap)
        val mediaMessage = WXMediaMessage()
        mediaMessage.mediaObject = msg
        // The 150x150 thumbnail is scaled before recycle(), because a recycled bitmap can no
        // longer be read.
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        mediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thumbBitmap, true)

        val req = SendMessageToWX.Req()
        req.let {
            it.transaction = "img"
            it.message = mediaMessage
            it.scene = 1
        }
        iwxapi.sendReq(req)
    }

    /**
     * Reports a save-poster event, then either saves at once or first goes through the storage
     * permission request.
     */
    private fun saveposterClick(viewBinding: DialogRecommedFxBinding, view: View) {
        try {
            val event = JSONObject()
            event.put("page_id", "P20009")
            event.put("btn_id", "B50001")
            event.put("share_channel", "保存海报")
            AppUtils.reportEvent(event, "click_poster_share_type")
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        // On Android 10+ the poster is saved directly. Below that saving goes through a write
        // permission request; the poster is written only once the result callback reports granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Renders the poster at tap time, in the same way as the permission callback below.
            viewBinding.llFx.drawToBitmap().saveBitmapToGallery(activity as AppCompatActivity)
            ToastUtils.showToast("保存成功")
            return
        }
        // onExplainRequestReason shows a rationale dialog that can ask again after a denial.
        // onForwardToSettings sends the user to system settings once asking again is blocked. The
        // request callback receives the final outcome.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList -> showStorageExplainDialog(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showStorageForwardDialog(scope, deniedList) }
            .request { granted, list, deniedList ->
                onStoragePermissionResult(viewBinding, granted, list, deniedList)
            }
    }

    private fun showStorageExplainDialog(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "需要您同意本地存储权限才能正常使用",
            "同意",
            "取消"
        )
    }

    private fun showStorageForwardDialog(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            "您需要去设置中手动开启本地存储权限",
            "同意",
            "取消"
        )
    }

    /**
     * Only the granted flag is read. On denial nothing is saved and no message appears. The poster
     * is rendered again here from the binding captured when the request started.
     */
    private fun onStoragePermissionResult(
        viewBinding: DialogRecommedFxBinding,
        granted: Boolean,
        list: List<String?>?,
        deniedList: List<String?>?
    ) {
        if (granted) {
            val bitmap = viewBinding.llFx.drawToBitmap()
            bitmap.saveBitmapToGallery(activity as AppCompatActivity)
            ToastUtils.showToast("保存成功")
        }
    }

    /**
     * Same flow as shareToTimeline, but scene 0 delivers the image to a WeChat chat.
     */
    private fun shareToWeChat(viewBinding: DialogRecommedFxBinding, view: View) {
        try {
            val event = JSONObject()
            event.put("page_id", "P20009")
            event.put("btn_id", "B50001")
            event.put("share_channel", "微信")
            AppUtils.reportEvent(event, "click_poster_share_type")
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        val iwxapi = AppHolder.api
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        val bitmap=viewBinding.llFx.drawToBitmap()

        val msg = WXImageObject(bitmap)
        val mediaMessage = WXMediaMessage()
        mediaMessage.mediaObject = msg
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        mediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thumbBitmap, true)

        val req = SendMessageToWX.Req()
        req.let {
            it.transaction = "img"
            it.message = mediaMessage
            it.scene = 0
        }
        iwxapi.sendReq(req)
    }
}
