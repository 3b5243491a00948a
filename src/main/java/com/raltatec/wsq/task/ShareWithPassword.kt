/*
 * Fetches a share password for headerInfo.surveyId and shows it in a TaskSharePop dialog, with a
 * loading view shown while the request runs.
 */
package com.raltatec.wsq.task

import com.lxj.xpopup.XPopup
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskSharePop
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun TaskActivityDemo.shareWithPassword() {
    val loading= AppUtils.showLoading(this)
    val request= RxHttp.get("/business/v2/other/share/getPassword")
        .add("type","1")
        .add("surveyId",headerInfo.surveyId)
        .toClass<String>()
    // runCatching makes a failed request show no popup and no error, and the loading view below is
    // dismissed either way.
    val result= runCatching { request.await() }
    result.onSuccess {
        XPopup.Builder(this)
            .animationDuration(0)
            .asCustom(TaskSharePop(this,it))
            .show()
    }
    loading.dismiss()
}
