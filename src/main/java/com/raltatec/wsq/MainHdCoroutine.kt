/*
 * Opens an activity card in a web view, but only after the WeChat info request succeeds. When
 * tryAwait yields null, the function shows a dialog built from a custom layout and returns without
 * navigating. The URL and extras passed to WebViewActivity depend on the activityType string.
 */
package com.raltatec.wsq

import android.widget.ImageView
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.lxj.xpopup.XPopup
import app.launch.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

internal suspend fun MainActivity.openHdContent(content: HdContent) {
    // 1. 未获取到微信信息时弹出提示框
    val entity = RxHttp.get("/business/account/getUserWxInfo")
        .toAwait<getUserWxInfoEntity>()
        .tryAwait() ?: return run {
            val popup = XPopup.Builder(this@openHdContent)
                .asConfirm(
                    null,
                    null,
                    "",
                    "",
                    null,
                    null,
                    false,
                    R.layout.common_dialog_vip_show,
                )
                .show()

            // The close icon inside the custom layout is wired by hand so that the dialog can be
            // dismissed.
            popup.getPopupContentView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                popup.dismiss()
            }
        }

    // 2. 根据活动类型跳转不同页面
    val routerPairs = when (content.activityType) {
        "1" -> arrayOf(
            "hd" to "${content.url}&code=${SharedLiveData.userInfo.value?.inviteCode}" + "&activityChannel=app",
            "activityId" to content.id.toString(),
            "referrerId" to "P10003",
            "activityType" to "1",
        )
        else -> arrayOf(
            "hd" to content.url + "&token=" + PrefsHelper.getString2("token", "") + "&activityId=" + content.id,
            "activityId" to content.id.toString(),
            "referrerId" to "P10003",
        )
    }
    // Each pair in the spread array becomes a separate extra. Type "1" appends the invite code and
    // a channel flag, and the code becomes the text "null" when user info is absent. Other types
    // append the stored token and the activity id, and omit the activityType extra.
    WebViewActivity::class.java.launch(
        this,
        null,
        *routerPairs,
    )
}
