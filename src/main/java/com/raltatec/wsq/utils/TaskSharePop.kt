/*
 * Share sheet with WeChat, Weibo, QQ and a generic option. The three app buttons close this popup
 * and open TaskSharePop1 with a channel code and the share text. The generic option hands the text
 * to a system ACTION_SEND intent and leaves this popup open. Every channel click reports a
 * click_share_type event carrying the same button id, the page id and a channel label.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.content.Intent
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.DialogShare1Binding
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

class TaskSharePop(context: Context, private val shareText: String, private val pageId: String? = null) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_share1

    override fun onCreate() {
        super.onCreate()
        val binding = DialogShare1Binding.bind(popupImplView)
        binding.llWx.setOnClickListener(::onWeChatShareClick)
        binding.llWb.setOnClickListener(::onWeiboShareClick)
        binding.llQq.setOnClickListener(::onQqShareClick)
        binding.llMore.setOnClickListener(::onMoreShareClick)
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.viewBg.setOnClickListener(::onDismissClick)
    }

    private fun onCancelClick(v: View) = dismiss()

    private fun onDismissClick(v: View) = dismiss()

    private fun onWeChatShareClick(v: View) {
        // This popup is dismissed before the next one is shown, and the event is logged only after
        // the new popup is showing, so a JSON error skips the report but not the share.
        dismiss()
        XPopup.Builder(context).asCustom(
            TaskSharePop1(context, "wx", shareText)
        ).show()
        try {
            val log = JSONObject()
            log.put("btn_id", "B50001")
            // With org.json, putting a null pageId removes the key, so the event then carries no
            // page_id field.
            log.put("page_id", pageId)
            log.put("share_channel", "微信")
            AppUtils.reportEvent(log, "click_share_type")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onWeiboShareClick(v: View) {
        dismiss()
        XPopup.Builder(context).asCustom(
            TaskSharePop1(context, "wb", shareText)
        ).show()
        try {
            val log = JSONObject()
            log.put("btn_id", "B50001")
            log.put("page_id", pageId)
            log.put("share_channel", "微博")
            AppUtils.reportEvent(log, "click_share_type")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onQqShareClick(v: View) {
        dismiss()
        XPopup.Builder(context).asCustom(
            TaskSharePop1(context, "qq", shareText)
        ).show()
        try {
            val log = JSONObject()
            log.put("btn_id", "B50001")
            log.put("page_id", pageId)
            log.put("share_channel", "QQ")
            AppUtils.reportEvent(log, "click_share_type")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onMoreShareClick(v: View) {
        val intent = Intent().apply {
            // Without a chooser the system picks or asks for the receiving app; the text travels
            // as EXTRA_TEXT with a plain-text MIME type.
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        context.startActivity(intent)
        try {
            val log = JSONObject()
            log.put("btn_id", "B50001")
            log.put("page_id", pageId)
            log.put("share_channel", "更多分享")
            AppUtils.reportEvent(log, "click_share_type")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
