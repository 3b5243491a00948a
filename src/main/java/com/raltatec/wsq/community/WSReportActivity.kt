/*
 * Shows one report's title and content, then lets the user share, download or open its report
 * file. The report arrives as an InformationContent serialized to JSON in the "entity" intent
 * extra. onSetup parses it, fills two text views, fires an article request whose result is
 * discarded, and wires the back, more and share buttons. The share button opens a full-screen
 * popup whose two rows send a WeChat webpage message to a chat or to the timeline through
 * AppHolder.api. The more button opens another popup that either downloads the file as a PDF and
 * opens it in PdfActivity, or hands its URL to an external viewer.
 */
package com.raltatec.wsq.community

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcWsReportBinding
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.WSReportCustomFullScreenPopup
import com.raltatec.wsq.utils.WSReportCustomFullScreenPopup1
import com.raltatec.wsq.utils.showLoading
import app.launch.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.toDownloadFlow
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSReportActivity : BaseVmVbActivity<AcWsReportBinding>() {
    @OptIn(ExperimentalStdlibApi::class)
    override fun onSetup(savedInstanceState: Bundle?) {
        val gsonT=Gson()
        // Callers must put the report as JSON under "entity"; every click handler below captures
        // this parsed object.
        val informationContent = gsonT.fromJson(intent.getStringExtra("entity"), InformationContent::class.java)
        binding.mContent.text=informationContent.reportContent
        binding.mTitle.text=informationContent.title
        // Tied to the activity lifecycle, so the request is cancelled when the screen is
        // destroyed.
        lifecycleScope.launch {
            // 拉取文章详情，结果不做处理
            val articleAwait = RxHttp.postJson("business/community/article/get-article")
                .add("articleId", informationContent.id)
                .toAwait(ResponseParser<InformationContent>(typeOf<InformationContent>().javaType))
            // runCatching swallows any request failure, and the result is never read, so the
            // screen behaves the same whether or not the call succeeds.
            runCatching { articleAwait.await() }
        }
        // The method reference works because finishActivity takes a View, matching the click
        // listener signature.
        binding.mBack.setOnClickListener(this::finishActivity)//返回
        binding.mMore.setOnClickListener {
            showReportOptionsPopup(this, informationContent, it)//点击下置菜单
        }
        binding.mShare.setOnClickListener {
            showWeChatSharePopup(this,informationContent, it)//微信分享按钮
        }

    }
    private fun showWeChatSharePopup(
        activity: WSReportActivity,
        informationContent: InformationContent, view: View
    ) {
        // Each tap builds and shows a new popup; a zero animation duration makes it appear and
        // disappear instantly.
        val popupView = XPopup.Builder(activity)
            .animationDuration(0)
            .asCustom(WSReportCustomFullScreenPopup1(activity))
            .show()
        // mCancel and mTexts only close the popup; the share rows below leave it open.
        popupView.findViewById<TextView>(R.id.mCancel).setOnClickListener { v ->
            dismissShareMenu(popupView, v)
        }
        popupView.findViewById<TextView>(R.id.mTexts).setOnClickListener { v ->
            dismissShareMenuSecond(popupView, v)
        }
        val linearFriends: LinearLayout = popupView.findViewById(R.id.mLinearFriends)
        linearFriends.setOnClickListener { v ->
            shareToWeChatSession(informationContent, activity, v)
        }
        val linearTimelines: LinearLayout = popupView.findViewById(R.id.mLinearTimelines)
        linearTimelines.setOnClickListener { v ->
            shareToWeChatTimeline(informationContent, activity, v)
        }
    }
    private fun dismissShareMenu(popupView: BasePopupView, v: View) {
        popupView.dismiss()
    }
    private fun dismissShareMenuSecond(popupView: BasePopupView, v: View) {
        popupView.dismiss()
    }
    private fun shareToWeChatSession(
        informationContent: InformationContent,
        activity: WSReportActivity,
        view: View
    ) {
        // Checks for the WeChat client before building anything; the toast tells the user it is
        // not installed.
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")

            return
        }

        val webpage = WXWebpageObject().apply {
            // The report file URL serves as both the shared link and the message description.
            webpageUrl = informationContent.reportFile
        }

        val msg = WXMediaMessage(webpage).apply {
            title = "玩数报告"
            description = informationContent.reportFile

            // 设置缩略图
            thumbData = MediaFileUtils.bitmapToBytes(
                BitmapFactory.decodeResource(activity.resources, R.drawable.wsq_logo),
                true
            )
        }

        val req = SendMessageToWX.Req().apply {
            // The transaction tag is a label the WeChat SDK carries back with the response for
            // this request.
            transaction = "url"
            message = msg
            // WXSceneSession sends the link to a single chat picked in WeChat.
            scene = SendMessageToWX.Req.WXSceneSession
        }

        AppHolder.api.sendReq(req)
    }

    /**
     * Builds the same message as shareToWeChatSession and differs only in the scene.
     */
    private fun shareToWeChatTimeline(
        informationContent: InformationContent,
        activity: WSReportActivity,
        view: View
    ) {
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")

            return
        }

        val webpage = WXWebpageObject().apply {
            webpageUrl = informationContent.reportFile
        }

        val msg = WXMediaMessage(webpage).apply {
            title = "玩数报告"
            description = informationContent.reportFile

            // 设置缩略图
            thumbData = MediaFileUtils.bitmapToBytes(
                BitmapFactory.decodeResource(activity.resources, R.drawable.wsq_logo),
                true
            )
        }

        val req = SendMessageToWX.Req().apply {
            transaction = "url"
            message = msg
            // WXSceneTimeline posts the link to the user's WeChat timeline instead of a chat.
            scene = SendMessageToWX.Req.WXSceneTimeline
        }

        AppHolder.api.sendReq(req)
    }
    private fun showReportOptionsPopup(
        activity: WSReportActivity,
        informationContent: InformationContent,
        view: View
    ) {
        val popupView = XPopup.Builder(activity)
            .animationDuration(0)
            .asCustom(WSReportCustomFullScreenPopup(activity))
            .show()
        // As in the share popup, these two entries only dismiss the menu.
        popupView.findViewById<TextView>(R.id.mCancel).setOnClickListener { v ->
            dismissReportMenu(popupView, v)
        }
        popupView.findViewById<TextView>(R.id.mTexts).setOnClickListener { v ->
            dismissReportMenuSecond(popupView, v)
        }
        popupView.findViewById<TextView>(R.id.mTextExport).setOnClickListener { v ->
            downloadReportFile(informationContent, activity, v)
        }
        popupView.findViewById<TextView>(R.id.mTextBrowser).setOnClickListener { v ->
            openReportFile(informationContent, activity, v)
        }
    }
    private fun dismissReportMenu(popupView: BasePopupView, v: View) {
        popupView.dismiss()
    }
    private fun dismissReportMenuSecond(popupView: BasePopupView, v: View) {
        popupView.dismiss()
    }
    private fun downloadReportFile(
        informationContent: InformationContent,
        activity: WSReportActivity,
        view: View
    ) {
        val reportFileUrl = informationContent.reportFile
        // Without a file URL there is nothing to fetch, so the user sees a toast reading "file is
        // empty".
        if (reportFileUrl == null) {
            ToastUtils.show("文件为空")
            return
        }
        // Running in lifecycleScope cancels the download if the activity is destroyed.
        activity.lifecycleScope.launch {
            // 显示加载状态
            val loadingDialog = activity.showLoading()

            try {
                //下载位置
                RxHttp.get(reportFileUrl)
                    .toDownloadFlow(activity.getExternalFilesDir("")?.path + "/" + informationContent.title + ".pdf")
                    .collect { filePath ->
                        ToastUtils.show("下载完成")
                        // Each value the download flow emits is treated as the saved file path and
                        // passed to PdfActivity under the "file" key.
                        launch(PdfActivity::class.java, activity, null, "file" to filePath)
                    }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so coroutine cancellation propagates instead of being
                // reported as a failed download.
                throw e
            } catch (e: Exception) {
                // Any other error ends the download with a "download failed" toast; the finally
                // block still closes the loading dialog.
                ToastUtils.show("下载失败")
            } finally {
                // 关闭加载状态
                loadingDialog.smartDismiss()
            }
        }
    }

    private fun openReportFile(
        informationContent: InformationContent,
        activity: WSReportActivity,
        view: View
    ) {
        val reportFileUrl = informationContent.reportFile
        // Same null guard as downloadReportFile, with the same toast.
        if (reportFileUrl == null) {
            ToastUtils.show("文件为空")
            return
        }

        // ACTION_VIEW with the URL lets the system choose an app, such as a browser, to open the
        // file.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(reportFileUrl)
        }
        activity.startActivity(intent)
    }
    /**
     * Public and View-taking so it can be bound directly as the back button's click handler.
     */
    fun finishActivity(view: View) {
        finish()
    }
}
