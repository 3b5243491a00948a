/*
 * Opens an activity page once the getUserWxInfo request succeeds, and shows a hint popup instead
 * if that request yields nothing. The page URL gets extra query parameters chosen by the activity
 * type.
 */
package com.raltatec.wsq.main.m

import android.widget.ImageView
import app.launch.launch
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

suspend fun RecommendFragment.userWxInfoFlow(
    content: HdContent
) {

    val response = RxHttp
        .get("/business/account/getUserWxInfo")
        .toAwait<getUserWxInfoEntity>()
        .tryAwait()
    // tryAwait returns null instead of throwing, so any request failure lands here.
    if (response == null) {
        val r1 = XPopup.Builder(activity)
            .asConfirm(null, null, "", "", null, null, false, R.layout.view_hint_popup)
            .show()
        // The image in the popup's layout is the only close control set up here.
        r1.popupContentView.findViewById<ImageView>(R.id.im).setOnClickListener {
            r1.dismiss()
        }
    } else {
        // Type "1" appends the invite code and channel and passes activityType. Other types append
        // the stored token and the activity id, e.g. id 5 ends the URL with
        // "&token=T&activityId=5".
        if (content.activityType =="1"){
            val userInfo = SharedLiveData.userInfo.value
            launch(
                WebViewActivity::class.java, this, null,
                "hd" to content.url + "&code=" + userInfo?.inviteCode + "&activityChannel=app",
                "activityId" to content.id.toString(),
                "referrerId" to "P10003",
                "activityType" to "1"
            )

        }else{
            launch(
                WebViewActivity::class.java, this, null,
                "hd" to content.url + "&token=" + PrefsHelper.getString2("token","") + "&activityId=" + content.id,
                "activityId" to content.id.toString(),
                "referrerId" to "P10003"
            )
        }

    }

}
