/*
 * Shows a daily two-option poll screen. On setup it loads the user's poll state, logs a page-entry
 * event, and shows either the voting views or, once a choice exists, the result bars, percentages
 * and the user's pick, plus a countdown to the question's end time. Voting goes through a confirm
 * popup that submits the choice and a reason, then reloads the poll and switches to the same
 * result layout that setup builds. The pkVotes field, set only once a choice is known, and
 * qrBitmap, filled by the invite-URL request, feed a bottom-sheet poster that can be saved to the
 * gallery or sent to a WeChat chat or Moments. Bar widths on both the screen and the poster are
 * set after layout, using one shared clamp-and-gap rule.
 */
package com.raltatec.wsq.base

import com.permissionx.guolindev.PermissionX
import com.drake.spannable.addSpan
import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.drake.interval.Interval
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.databinding.AcPkBinding
import com.raltatec.wsq.databinding.DialogDayPkFxBinding
import com.raltatec.wsq.databinding.DialogDayPkGdBinding
import com.raltatec.wsq.entity.GetPkVotesEntity
import com.raltatec.wsq.entity.getUserInviteUrlEntity
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitSuccess

class DayPkActivity : BaseVmVbActivity<AcPkBinding>() {

    /**
     * Holds the latest poll data only after the user has a recorded choice. While it is null, the
     * two poster click listeners do nothing.
     */
    private var pkVotes: GetPkVotesEntity? = null
    /**
     * Stays null until the invite-URL request succeeds and returns at least one entry. The poster
     * shows it as is, so a poster opened earlier has no QR image.
     */
    private var qrBitmap: Bitmap? = null

    override fun onSetup(savedInstanceState: Bundle?) {
        // Turns off window fitting and makes the status bar transparent, so the layout draws up to
        // the top edge.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.apply {
            fitsSystemWindows(false)
        }

        immersionBar.transparentStatusBar()
        immersionBar.init()

        binding.n.setOnClickListener { finish() }

        // Both requests run one after the other in this single coroutine. The invite URL is
        // fetched only after the poll request has finished or failed.
        lifecycleScope.launch {

            // runCatching plus getOrNull turns any network or parse failure into null. In that
            // case the whole poll block is skipped and the views keep their layout defaults.
            runCatching {
                RxHttp.get("/business/pk/getPkVotes")
                    .toAwaitSuccess<GetPkVotesEntity>().await()
            }.getOrNull()?.let {result->
                try {
                    // The entry event carries the question id. A JSONException is only logged, so
                    // tracking never stops the screen from filling in.
                    val jsonObject = JSONObject().apply {
                        put("page_id","P20017")
                        put("pk_question_id",result.questionsEntity.id)
                    }
                    AppUtils.trackEvent(jsonObject,"enter_page")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // A null optionSelected means the user has not voted yet. pkVotes is then left
                // null, so the poster cannot be opened until a vote reloads the data.
                if (result.optionSelected == null){
                    binding.b.setVisible()
                    binding.c.setVisible()
                    binding.g.setVisible()

                    binding.d.setGone()
                    binding.B.setGone()
                }else {
                    pkVotes = result

                    binding.b.setGone()
                    binding.c.setGone()
                    binding.g.setGone()

                    binding.d.setVisible()
                    binding.p.setVisible()
                    binding.B.setVisible()
                    binding.C.setVisible()
                    binding.k.setVisible()

                    // The API gives percents as whole numbers, e.g. 60 and 40, so they are scaled
                    // to 0.6 and 0.4 for the width calculation.
                    updateBarWidths(result.optionAPercent / 100f, result.optionBPercent / 100f)

                    binding.y.text = "${result.optionAPercent}%"
                    binding.z.text = "${result.optionBPercent}%"

                    binding.r.text = result.questionsEntity.optionA
                    binding.u.text = result.questionsEntity.optionB

                    // Any value other than "A" is treated as option B.
                    if (result.optionSelected == "A"){
                        binding.s.setVisible()
                        binding.v.setInvisible()
                    }else{
                        binding.v.setVisible()
                        binding.s.setInvisible()
                    }
                }
                binding.x.text = result.questionsEntity.title
                binding.w.text = result.questionsEntity.content
                binding.q.text = result.questionsEntity.optionA
                binding.t.text = result.questionsEntity.optionB

                // The end time must match this pattern exactly. The parse runs in the server
                // string's own format, with no time zone set, so the device default zone applies.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                val parse = format.parse(result.questionsEntity.endTime)
                val milliseconds = parse.getTime()
                val dis = milliseconds - System.currentTimeMillis()
                // The remaining time is in whole seconds. For example, 1.5 days left gives 129600.
                val time = dis / 1000
                // Counts down once a second from the remaining seconds toward 0. life(this) ties
                // the timer to the activity lifecycle.
                Interval(0, 1, TimeUnit.SECONDS, time).life(this@DayPkActivity)
                    .subscribe { now ->
                        val day = now / (60 * 60 * 24)
                        // Example: now = 90061 gives day 1; 90061 % 86400 = 3661 gives hour 1;
                        // 3661 % 3600 = 61 gives minutes 1, displayed as 1天1时1分. Seconds are not
                        // shown.
                        val hour = (now % (60 * 60 * 24) / (60 * 60))
                        val minutes = now % (60 * 60) / 60
                        binding.A.text = "$day" + "天" + hour + "时" + minutes + "分"

                    }
                    .start()
            }

            runCatching {
                // Only the first entry's channelUrl is used. It becomes a 600-pixel QR bitmap for
                // the poster.
                RxHttp.get("business/account/get-user-invite-reg-url")
                    .toAwaitSuccess<List<getUserInviteUrlEntity>>().await()
            }.getOrNull()?.let { list ->
                list.firstOrNull()?.let { qrBitmap = qrcode.QrCodeGenerator.createQrCode(it.channelUrl, 600) }
            }
        }

        // Each option view opens the same vote popup, passing the letter the server expects for
        // optionSelected.
        binding.b.setOnClickListener {
            showVoteDialog("A")
        }

        binding.c.setOnClickListener {
            showVoteDialog("B")
        }

        // The second argument decides which of the poster views j or k is made visible.
        binding.p.setOnClickListener {
            pkVotes?.let { entity -> showPosterDialog(entity, 1) }
        }

        binding.B.setOnClickListener {
            pkVotes?.let { entity -> showPosterDialog(entity, 2) }
        }
    }

    /**
     * 根据百分比设置进度条宽度，保证各自最小宽度70dp
     */
    private fun updateBarWidths(percentA: Float, percentB: Float) {
        // Posted so that j has been measured. Before layout its width would be 0.
        binding.j.post {
            // Every bar gets at least 70dp, and the leading bar also gets an extra 10dp gap.
            val minWidthDp = 70.dpToPx()
            val gapDp = 10.dpToPx()

            val totalWidthPx = binding.j.width
            // The most one bar may take, leaving the other room for its 70dp minimum.
            val containerWidth = totalWidthPx - minWidthDp

            val paramsA = binding.h.layoutParams as ConstraintLayout.LayoutParams
            val paramsB = binding.i.layoutParams as ConstraintLayout.LayoutParams

            // 根据百分比计算宽度
            paramsA.width = computeBarWidth(totalWidthPx, minWidthDp, containerWidth, percentA)
            // Example: with j 1000px wide and 70dp = 210px, containerWidth is 790. At 0.6/0.4 the
            // widths become 600 and 400; at 0.95/0.05 they become 790 and 210.
            paramsB.width = computeBarWidth(totalWidthPx, minWidthDp, containerWidth, percentB)

            // 领先的一方加上间隔，相同时两边平分
            if (percentA > percentB) {
                // Only the leader gets the gap. In the 0.6/0.4 case with a 30px gap, A ends at 630
                // and B stays 400.
                paramsA.width = paramsA.width.coerceAtMost(containerWidth) + gapDp
            } else if (percentA < percentB) {
                paramsB.width = paramsB.width.coerceAtMost(containerWidth) + gapDp
            } else {
                // On a tie each bar gets half the gap, e.g. 515 each at 0.5/0.5 with a 30px gap.
                paramsA.width = paramsA.width.coerceAtMost(containerWidth) + gapDp / 2
                paramsB.width = paramsB.width.coerceAtMost(containerWidth) + gapDp / 2
            }

            binding.h.layoutParams = paramsA
            binding.i.layoutParams = paramsB
        }
    }

    /**
     * 计算进度条宽度
     */
    private fun computeBarWidth(totalWidth: Int, minWidth: Int, containerWidth: Int, percent: Float): Int {
        // The percent is clamped to [0,1] and the result to [minWidth, containerWidth]. coerceIn
        // throws if containerWidth is below minWidth, so the measured width must be at least twice
        // 70dp.
        return (totalWidth * percent.coerceIn(0f, 1f)).toInt().coerceIn(minWidth, containerWidth)
    }

    /**
     * 投票对话框
     */
    private fun showVoteDialog(optionSelected: String) {
        // The popup cannot be closed by tapping outside it and does not open the keyboard. Its
        // content comes from dialog_day_pk_gd, which is bound just below.
        val popup = com.lxj.xpopup.XPopup.Builder(this).autoOpenSoftInput(false).dismissOnTouchOutside(false)
            .asConfirm("", "", null, null, null, null, true, R.layout.dialog_day_pk_gd).show()

        val vb = DialogDayPkGdBinding.bind(popup.popupImplView)
        vb.c.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s : Editable?) {
                // Shows the current length of the reason as a count out of 500.
                vb.f.text = "${s?.length}/500"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        vb.d.setOnClickListener { popup.dismiss() }
        vb.e.setOnClickListener {
            lifecycleScope.launch {
                val xpopupLoading = AppUtils.showLoading(this@DayPkActivity)
                // tryAwait returns null on failure. The choice and the reason text are sent as
                // query parameters.
                val replay = RxHttp.get("/business/pk/replyPkVotesVotes")
                    .add("optionSelected",optionSelected)
                    .add("reason",vb.c.text.toString())
                    .toAwaitSuccess<String>().tryAwait()
                // On a failed submit, only the loading view is closed. The popup stays open so the
                // user can try again.
                if (replay == null){
                    xpopupLoading.dismiss()
                    return@launch
                }
                // After a successful vote the poll is reloaded, so the result bars show server
                // totals that include this vote.
                runCatching { RxHttp.get("/business/pk/getPkVotes")
                    .toAwaitSuccess<GetPkVotesEntity>().await() }.getOrNull()?.let { votes ->
                    pkVotes = votes
                    binding.b.setGone()
                    binding.c.setGone()
                    binding.g.setGone()

                    binding.d.setVisible()
                    binding.p.setVisible()
                    binding.B.setVisible()
                    binding.C.setVisible()
                    binding.k.setVisible()

                    updateBarWidths(votes.optionAPercent / 100f, votes.optionBPercent / 100f)

                    binding.y.text = "${votes.optionAPercent}%"
                    binding.z.text = "${votes.optionBPercent}%"

                    binding.r.text = votes.questionsEntity.optionA
                    binding.u.text = votes.questionsEntity.optionB

                    if (votes.optionSelected == "A"){
                        binding.s.setVisible()
                        binding.v.setInvisible()
                    }else{
                        binding.v.setVisible()
                        binding.s.setInvisible()
                    }

                    // The popup closes only when the reload succeeds. If the reload fails, it
                    // stays open even though the vote was accepted.
                    popup.dismiss()
                }
                // Reached on both reload outcomes, so the loading view is always closed.
                xpopupLoading.dismiss()
            }
        }
    }

    /**
     * 显示分享对话框（底部弹窗）
     */
    private fun showPosterDialog(entity: GetPkVotesEntity, optionType: Int) {
        // A fresh dialog and binding are built on each open, so listeners and sizes never carry
        // over between openings.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog_Transparent)
        val posterBinding = DialogDayPkFxBinding.inflate(this.layoutInflater)
        dialog.setContentView(posterBinding.root)
        posterBinding.x.text = entity.questionsEntity.title
        if (optionType ==1){
            posterBinding.j.setVisible()
        }else{
            posterBinding.k.setVisible()
        }

        // Reads qrBitmap at open time. A later change to the field does not update an already-open
        // poster.
        posterBinding.e.setImageBitmap(qrBitmap)
        val currentUserInfo = SharedLiveData.instance.userInfo.value
        currentUserInfo?.let {
            // The user name is followed by an invitation line in a 10dp span. If no user info has
            // been loaded, r keeps its layout text.
            val builder = currentUserInfo.userName.addSpan("邀请您加入玩数圈",
                AbsoluteSizeSpan(10,true))
            posterBinding.r.text = builder
        }

        val percentA = entity.optionAPercent / 100f
        val percentB = entity.optionBPercent / 100f

        // Posted so h is measured before its width is read.
        posterBinding.h.post {
            applyPosterBarWidths(
                posterBinding,
                percentA,
                percentB
            )
        }

        posterBinding.p.text = "${entity.optionAPercent}%"
        posterBinding.q.text = "${entity.optionBPercent}%"

        posterBinding.s.text = entity.questionsEntity.optionA
        posterBinding.u.text = entity.questionsEntity.optionB

        // Mirrors the activity's choice display. Any value other than "A" marks option B.
        if (entity.optionSelected == "A"){
            posterBinding.t.setVisible()
            posterBinding.v.setInvisible()
        }else{
            posterBinding.v.setVisible()
            posterBinding.t.setInvisible()
        }

        posterBinding.w.setOnClickListener { dialog.dismiss() }
        posterBinding.m.setOnClickListener { v ->
           try {
               // The save, WeChat chat and Moments buttons all log the same page and button ids
               // and differ only in share_channel.
               val jsonObject = JSONObject().apply {
                   put("page_id","P20009")
                   put("btn_id","B50001")
                   put("share_channel","保存海报")
               }
               AppUtils.trackEvent(jsonObject,"click_poster_share_type")
           } catch (e: JSONException) {
               e.printStackTrace()
           }

            // On Android 10+ the poster is saved directly. Below that the write permission is
            // requested first, and nothing happens unless it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                posterBinding.b.drawToBitmap().saveBitmapToGallery(this)
                ToastUtils.show("保存成功")
                return@setOnClickListener
            }
            PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "需要您同意本地存储权限才能正常使用",
                        "同意",
                        "取消"
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "您需要去设置中手动开启本地存储权限",
                        "同意",
                        "取消"
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        posterBinding.b.drawToBitmap().saveBitmapToGallery(this)
                        ToastUtils.show("保存成功")
                    }
                }
        }

        posterBinding.n.setOnClickListener { v ->
            try {
                val jsonObject = JSONObject().apply {
                    put("page_id","P20009")
                    put("btn_id","B50001")
                    put("share_channel","微信")
                }
                AppUtils.trackEvent(jsonObject,"click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }


            // If WeChat is missing, the user gets a toast and no bitmap is drawn.
            val wxapi = AppHolder.api
            if (!wxapi.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            // Captures poster view b as drawn on screen, so the bars must already be sized.
            val bitmap =posterBinding.b.drawToBitmap()
            val wxImageObject = WXImageObject(bitmap)
            val wxMediaMessage = WXMediaMessage().apply {
                mediaObject = wxImageObject
            }
            // The thumbnail is a fixed 150x150 scale of the full image, so the aspect ratio is not
            // kept. It is compressed into bytes for thumbData.
            val thunbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            wxMediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thunbBmp, true)
            val req = SendMessageToWX.Req().apply {
                transaction = "img"
                message = wxMediaMessage
                // WXSceneSession sends to a chat. The next button builds the same request but with
                // WXSceneTimeline.
                scene = SendMessageToWX.Req.WXSceneSession
            }
            wxapi.sendReq(req)
        }

        posterBinding.l.setOnClickListener { v ->
            try {
                val jsonObject = JSONObject().apply {
                    put("page_id","P20009")
                    put("btn_id","B50001")
                    put("share_channel","朋友圈")
                }
                AppUtils.trackEvent(jsonObject,"click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val wxapi = AppHolder.api
            if (!wxapi.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap = posterBinding.b.drawToBitmap()
            val wxImageObject = WXImageObject(bitmap)
            val wxMediaMessage = WXMediaMessage().apply {
                mediaObject = wxImageObject
            }
            val thunbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            wxMediaMessage.thumbData = MediaFileUtils.bitmapToBytes(thunbBmp, true)
            val req = SendMessageToWX.Req().apply {
                transaction = "img"
                message = wxMediaMessage
                // Timeline posts the image to Moments instead of a chat.
                scene = SendMessageToWX.Req.WXSceneTimeline
            }
            wxapi.sendReq(req)
        }
        dialog.show()
        // Opens fully expanded and cannot be dragged, so it can only be closed with w or the
        // system back and outside-touch handling.
        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * 海报进度条宽度赋值函数
     */
    private fun applyPosterBarWidths(
        posterBinding: DialogDayPkFxBinding,
        percentA: Float,
        percentB: Float
    ) {
        // Same rule as updateBarWidths, applied to the poster bars f and g inside container h. The
        // caller must run it after h is laid out.
        val minWidthDp = 70.dpToPx()
        val gapDp = 10.dpToPx()

        // If h's width is under twice 70dp, containerWidth falls below the minimum and the
        // coerceIn below throws.
        val totalWidthPx = posterBinding.h.width
        val containerWidth = totalWidthPx - minWidthDp

        val paramsA = posterBinding.f.layoutParams as ConstraintLayout.LayoutParams
        val paramsB = posterBinding.g.layoutParams as ConstraintLayout.LayoutParams

        paramsA.width = computePosterBarWidth(totalWidthPx, minWidthDp, containerWidth, percentA)
        paramsB.width = computePosterBarWidth(totalWidthPx, minWidthDp, containerWidth, percentB)

        if (percentA > percentB) {
            // The leader gets the full gap and a tie splits it, so both bars together are at most
            // the width of h plus one gap.
            paramsA.width = paramsA.width.coerceAtMost(containerWidth) + gapDp
        } else if (percentA < percentB) {
            paramsB.width = paramsB.width.coerceAtMost(containerWidth) + gapDp
        } else {
            paramsA.width = paramsA.width.coerceAtMost(containerWidth) + gapDp / 2
            paramsB.width = paramsB.width.coerceAtMost(containerWidth) + gapDp / 2
        }

        posterBinding.f.layoutParams = paramsA
        posterBinding.g.layoutParams = paramsB
    }

    /**
     * 计算海报进度条宽度
     */
    private fun computePosterBarWidth(totalWidth: Int, minWidth: Int, containerWidth: Int, percent: Float): Int {
        // Same calculation as computeBarWidth. Example: width 900, minimum 210, containerWidth
        // 690, percent 0.1 gives 90, which is raised to 210.
        return (totalWidth * percent.coerceIn(0f, 1f)).toInt().coerceIn(minWidth,
                containerWidth
        )
    }
}
