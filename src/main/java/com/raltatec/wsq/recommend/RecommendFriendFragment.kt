/*
 * Builds the invite-a-friend screen: on init it wires click handlers, styles the inviter line from
 * the shared user info, and requests the user's invite URLs, then picks one of two layouts. When
 * the user info marks offline promotion, each URL becomes a FriendFragment page in a ViewPager2
 * whose selected page drives the channel label; otherwise the first URL fills the link text and a
 * QR bitmap kept in qrCode. The copy button and the invite area open bottom-sheet dialogs whose
 * buttons save the drawn poster to the gallery or send the poster or link through the WeChat API
 * held by AppHolder. The share poster reads qrCode, so it shows a code only after the URL request
 * has set it.
 */
package com.raltatec.wsq.recommend

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.DialogRecommedFxBinding
import com.raltatec.wsq.databinding.DialogRecommendCopyBinding
import com.raltatec.wsq.databinding.FragmentRecommendFriendBinding
import com.raltatec.wsq.entity.getUserInviteUrlEntity
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.youth.banner.transformer.ZoomOutPageTransformer
import qrcode.QrCodeGenerator
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup
import app.launch.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import kotlinx.coroutines.launch as launchCoroutine

class RecommendFriendFragment : BaseVmVbFragment<FragmentRecommendFriendBinding>() {
    override fun onInit(savedInstanceState: Bundle?) {
        // Each tap fetches the WeChat binding info first; tryAwait turns a failed request into
        // null, so a network error and a missing binding both lead to the popup branch.
        binding.imageLeft.setOnClickListener {
            lifecycleScope.launchCoroutine {
                val userInfo = RxHttp.postJson("/business/account/getUserWxInfo")
                    .toAwait<getUserWxInfoEntity>().tryAwait()
                if (userInfo == null) {
                    // The popup uses a custom layout with empty texts, so only the layout's own
                    // views are shown; its close image is the way the handler dismisses it.
                    val basePopupView =
                        XPopup.Builder(activity)
                            .asConfirm(
                                null, null, "", "", null,
                                null, false,
                                R.layout.layout_attention_wx_new
                            )
                            .show()
                    val contentView = basePopupView.popupContentView
                    val tvId = contentView.findViewById<ImageView>(R.id.image_close)
                    tvId.setOnClickListener {
                        basePopupView.dismiss()
                    }
                }else{
                    // The token saved in preferences is appended to the activity page URL, falling
                    // back to the default when none is stored.
                    val token = PrefsHelper.getString("token","")
                    val hd = "https://activity.example/newPullB.html?id=0&activityId=91&communityId=0&token=$token"
                    // Opens WebViewActivity with the built URL passed under the key "hd".
                    launch<WebViewActivity>(this@RecommendFriendFragment,
                        "hd" to hd)
                }
            }
        }

        // Read once at init from the current LiveData value; if it is still null here, textThird
        // keeps its layout text and is not updated later.
        val userInfo =
            SharedLiveData.userInfo.value
        userInfo?.let {
            val userName = it.userName
            val fullText = "$userName" + "邀请您加入乐答社"
            // The span range is 0 until userName.length, so for a name "Ann" the characters at
            // 0..2 get the size and bold styles and the appended sentence stays unstyled.
            val spannable = SpannableString(fullText)
            // 设置 userName 部分字体大小为 12dp
            spannable.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置 userName 部分字体加粗
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textThird.text = spannable
        }
        // Copies whatever textFifth holds at tap time; it gets the invite URL only in the
        // non-offline branch with a non-empty list, otherwise the layout's text is copied and
        // shared.
        binding.textSecond.setOnClickListener {
            AppUtils.recordPosition(activity as AppCompatActivity,"10023")
            AppUtils.copyToClipboard(
                activity as AppCompatActivity,
                binding.textFifth.text.toString()
            )
            // The first argument is the message shown in the dialog, the second is the URL that
            // its WeChat button later shares.
            showCopyLinkDialog("分享链接已复制", binding.textFifth.text.toString())
            try {
                val json = JSONObject()
                json.put("page_id", "P20009")
                json.put("btn_id", "B30018")
                AppUtils.reportEvent(json, "click_copy_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Reports the click before opening the dialog; this area is made visible only in the
        // non-offline branch.
        binding.layoutThird.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "P20009")
                json.put("btn_id", "B30019")
                AppUtils.reportEvent(json, "click_invite_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            showShareDialog()
        }

        // Runs once per init; runCatching swallows any request or parse failure, leaving both
        // layouts in their XML visibility with no message to the user.
        lifecycleScope.launchCoroutine {
            val request = RxHttp.postJson("business/account/get-user-invite-reg-url")
                .toAwait<List<getUserInviteUrlEntity>>()
            runCatching {
                request.await()
            }.onSuccess { data ->
                var userInfo =
                    SharedLiveData.userInfo.value
                // With a null userInfo the safe call yields null and Kotlin's nullable equals
                // returns false, so a missing user falls into the else branch.
                if (userInfo?.isOfflinePromotion.equals("Y")) {
                    binding.imageLeft.setBackgroundResource(R.mipmap.icon_rec_left_background2)
                    binding.layoutFirst.setGone()
                    binding.textFirst.setGone()
                    binding.layoutThird.setGone()
                    binding.layoutSecond.setVisible()
                    binding.imageLeft.setVisible()

                    // One FriendFragment per URL entity, each receiving its URL as the
                    // "channelUrl" argument; the list order matches the data order used by the
                    // page callback.
                    val fragmentList = data.map { urlEntity ->
                        val bundle = Bundle().apply { putString("channelUrl", urlEntity.getChannelUrl()) }
                        FriendFragment().apply {
                            arguments = bundle
                        }
                    }

                    // The adapter is built on the hosting activity, so the pages are managed by
                    // the activity's fragment manager and lifecycle rather than this fragment's.
                    val adapter = Adapter(activity as AppCompatActivity, fragmentList)
                    binding.pager.apply {
                        val transformer = CompositePageTransformer()
                        transformer.addTransformer(ZoomOutPageTransformer())
                        // MarginPageTransformer takes pixels, so pages are separated by 24 px
                        // regardless of screen density.
                        transformer.addTransformer(MarginPageTransformer(24))
                        setPageTransformer(transformer)
                        // ViewPager2 rejects a limit below 1 other than its default constant, so
                        // an empty URL list would throw without coerceAtLeast; with 3 URLs all 3
                        // pages stay created.
                        offscreenPageLimit = fragmentList.size.coerceAtLeast(1)
                        this.adapter = adapter
                        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                // The label is hidden when the selected entity's channel name is
                                // an empty string; data[position] is safe because the pager has
                                // exactly data.size pages.
                                binding.textFourth.visibility = if(data[position].getChannelName().toString().equals("")){
                                    View.GONE
                                }else{
                                    View.VISIBLE
                                }
                                binding.textFourth.text = data[position].getChannelName()
                            }
                        })
                    }
                } else {
                    binding.imageLeft.setBackgroundResource(R.mipmap.icon_rec_left_background)
                    binding.imageLeft.setVisible()
                    binding.layoutFirst.setVisible()
                    binding.textFirst.setVisible()
                    binding.layoutThird.setVisible()
                    binding.layoutSecond.setGone()
                    if (data.isNotEmpty()) {
                    binding.textFifth.text = data[0].getChannelUrl()
                    // The bitmap is stored in the qrCode field so showShareDialog can reuse it on
                    // the poster instead of regenerating it.
                    qrCode = QrCodeGenerator.createQrCode(
                        data[0].getChannelUrl(),
                        600
                    )
                    binding.imageRight.setImageBitmap(qrCode)
                    }
                }

            }
        }

    }

    // 适配器
    class Adapter(activity: androidx.fragment.app.FragmentActivity,
                  private val fragments: List<Fragment>) :
        FragmentStateAdapter(activity) {
        /**
         * createFragment hands back the prebuilt instances from the list, so each page index
         * always maps to the same FriendFragment object.
         */
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }

    /**
     * Page start in onResume and page end in onPause use the same page name so the analytics calls
     * pair up for each visible period.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("邀请好友")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("邀请好友")
    }


    /**
     * Each call inflates a new dialog and binding; that binding is passed to the save and share
     * helpers so they draw the poster layout llFx of this dialog.
     */
    fun showShareDialog() {
        // 创建 BottomSheetDialog 实例
        val bottomSheetDialog = BottomSheetDialog(activity as AppCompatActivity)
        // 加载自定义的底部弹窗布局
        val binding = DialogRecommedFxBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        // If qrCode is still null (request pending, failed, offline layout or empty list),
        // setImageBitmap(null) leaves the code image empty.
        binding.ivQrCode.setImageBitmap(qrCode)
        val userInfo =
            SharedLiveData.userInfo.value
        userInfo?.let {
            val userName = it.userName
            val fullText = "$userName" + "邀请您加入乐答社"
            val spannable = SpannableString(fullText)
            // 设置 userName 部分字体大小为 12dp
            spannable.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置 userName 部分字体加粗
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvInvite.text = spannable
        }
        // Dismisses only this dialog; a later tap on the invite area builds a fresh one.
        binding.btnClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        //保存海报
        binding.btnSave.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "P20009")
                json.put("btn_id", "B50001")
                json.put("share_channel", "保存海报")
                AppUtils.reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Saving is gated by the Android version and storage permission inside the helper, so
            // this handler only reports the event.
            requestStoragePermission(binding)
        }

        // 分享海报给微信好友
        binding.btnWechat.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "P20009")
                json.put("btn_id", "B50001")
                json.put("share_channel", "微信")
                AppUtils.reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Installation is checked inside the helper, after the event is already reported, so
            // the event is logged even when WeChat is missing.
            shareImageToWechat(binding)
        }

        binding.btnMoments.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "P20009")
                json.put("btn_id", "B50001")
                json.put("share_channel", "朋友圈")
                AppUtils.reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            shareImageToMoments(binding)
        }
        // 显示弹窗
        bottomSheetDialog.show()
        // 获取 BottomSheetBehavior 
        val behavior = bottomSheetDialog.behavior
        // The state is set after show() so the sheet opens fully expanded, and disabling drag
        // stops the user from collapsing it by swiping.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    private fun requestStoragePermission(binding: DialogRecommedFxBinding) {
        // On Android 10+ the poster is saved directly. Below that WRITE_EXTERNAL_STORAGE is
        // requested; the result goes to onStoragePermissionResult with this dialog's binding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // drawToBitmap throws if llFx has not been laid out; it is reached from a button
            // inside the shown dialog, so the layout has already happened.
            binding.llFx.drawToBitmap().saveBitmapToGallery(activity as AppCompatActivity)
            ToastUtils.showToast("保存成功")
            return
        }
        // The request is tied to this fragment; the explain callback runs when the user denies,
        // the settings callback when the permission can no longer be asked for.
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason(::explainStoragePermission)
            .onForwardToSettings(::explainStorageSettings)
            .request { allGranted, grantedList, deniedList ->
                onStoragePermissionResult(binding, allGranted, grantedList, deniedList)
            }
    }

    /**
     * Shows the rationale dialog for the denied permissions; confirming re-requests them through
     * PermissionX.
     */
    private fun explainStoragePermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "需要您同意本地存储权限才能正常使用",
            "同意",
            "取消"
        )
    }

    /**
     * Offers to open system settings when the permission was denied permanently; the result still
     * arrives in the request callback.
     */
    private fun explainStorageSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            "您需要去设置中手动开启本地存储权限",
            "同意",
            "取消"
        )
    }

    private fun onStoragePermissionResult(
        binding: DialogRecommedFxBinding,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Only one permission is requested, so allGranted is true exactly when storage access was
        // granted; a denial ends silently with no toast.
        if (allGranted) {
            val bitmap: Bitmap = binding.llFx.drawToBitmap()
            bitmap.saveBitmapToGallery(activity as AppCompatActivity)
            ToastUtils.showToast("保存成功")
        }
    }

    // 通过微信分享图片
    private fun shareImageToWechat(binding: DialogRecommedFxBinding) {
        // Checked before drawing so no bitmap is created when the share cannot be sent.
        if (!AppHolder.getApi().isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        // The poster is captured at tap time, so it reflects the current name text and QR image in
        // the dialog.
        val bitmap: Bitmap = binding.llFx.drawToBitmap()
        val imageObject = WXImageObject(bitmap)
        val mediaMessage = WXMediaMessage().apply {
            mediaObject = imageObject
        }
        // 将 Bitmap 转换为缩略图
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()  // 释放原图
        // 设置缩略图字节数组
        mediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thumbBitmap, true)
        // 创建微信请求
        val req = SendMessageToWX.Req().apply {
            // The transaction string is echoed back in WeChat's response, which lets a response
            // handler tell image shares from link shares.
            transaction = "img"  // 标记类型
            message = mediaMessage
            scene = SendMessageToWX.Req.WXSceneSession  // 分享到聊天会话
        }
        AppHolder.getApi().sendReq(req)

    }

    // 通过微信分享图片到朋友圈
    private fun shareImageToMoments(binding: DialogRecommedFxBinding) {
        // Same flow as shareImageToWechat; only the scene differs, sending to the timeline instead
        // of a chat.
        if (!AppHolder.getApi().isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        val bitmap: Bitmap = binding.llFx.drawToBitmap()
        val imageObject = WXImageObject(bitmap)
        val mediaMessage = WXMediaMessage().apply {
            mediaObject = imageObject
        }
        // 将 Bitmap 转换为缩略图
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        // Recycled only after both the image object and the scaled thumbnail have been built from
        // it.
        bitmap.recycle()  // 释放原图
        // 设置缩略图字节数组
        mediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thumbBitmap, true)
        // 创建微信请求
        val req = SendMessageToWX.Req().apply {
            transaction = "img"  // 标记类型
            message = mediaMessage
            scene = SendMessageToWX.Req.WXSceneTimeline  // 分享到朋友圈
        }
        AppHolder.getApi().sendReq(req)
    }

    /**
     * Set only by the non-offline branch of the invite URL request in onInit; read when the share
     * poster is built.
     */
    var qrCode: Bitmap? = null
    /**
     * Unlike the share dialog, this one holds no poster, so its only action is sharing the link
     * passed in as shareLink.
     */
    fun showCopyLinkDialog(copyLink: String, shareLink: String) {
        // 创建 BottomSheetDialog 实例
        val bottomSheetDialog =
            BottomSheetDialog(activity as AppCompatActivity)
        val binding = DialogRecommendCopyBinding.inflate(layoutInflater) // 使用viewBinding
        // 设置弹窗视图
        bottomSheetDialog.setContentView(binding.root)
        // 控件赋值
        binding.tvMessage.text = copyLink
        // 设置事件
        binding.btnClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // The link is captured when the dialog is created, so each tap shares the same URL even if
        // textFifth changes later.
        binding.btnWechat.setOnClickListener {
            shareLinkToWeChat(shareLink)
        }
        // 显示弹窗
        bottomSheetDialog.show()
        // 获取 BottomSheetBehavior 
        val behavior = bottomSheetDialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * The click event is reported before the installation check, while recordPosition runs only
     * once WeChat is confirmed installed.
     */
    private fun shareLinkToWeChat(shareLink: String) {
        try {
            val json = JSONObject()
            json.put("page_id", "P20009")
            json.put("btn_id", "B30020")
            AppUtils.reportEvent(json, "click_invite_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (!AppHolder.getApi().isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        AppUtils.recordPosition(activity as AppCompatActivity,"10025")
        // 创建WXWebpageObject，用于预览的时候能够显示
        val webpage = WXWebpageObject().apply {
            webpageUrl = shareLink
        }
        // 创建WXMediaMessage
        val msg = WXMediaMessage(webpage).apply {
            title = "乐答社"
            description = "答问卷,轻松赚钱"
            // 这里可以自己设置一个缩略图
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo_ui)
            thumbData = MediaFileUtils.bitmapToBytes(bitmap, true)
        }
        // 创建SendMessageToWX.Req
        val req = SendMessageToWX.Req().apply {
            // Marks this request as a link share so the response can be told apart from the "img"
            // requests.
            transaction = "url"
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession
        }
        // 发送请求给微信
        AppHolder.getApi().sendReq(req)
    }
}
