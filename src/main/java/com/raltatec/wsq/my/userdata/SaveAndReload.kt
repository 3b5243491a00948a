/*
 * Shows a loading popup, posts the view model's email value as isPet, then fetches the user record
 * and pushes it through SharedLiveData before finishing the activity. The two requests run one
 * after another. runCatching catches a failure in either request and skips that request's success
 * branch, so a failed request does not keep the activity from finishing.
 */
package com.raltatec.wsq.my.userdata

import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun NewBasicActivity.saveAndReload() {
    val p = AppUtils.showLoadingPopup(this)
    val saveAwait = RxHttp.postJson("business/account/save-userinfo-page").add("isPet",viewModel.email.value)
                        .toAwait(ResponseParser<String>(typeOf<String>().javaType))
    Result.runCatching {
        saveAwait.await()
    }.onSuccess {
        ToastUtils.show("提交成功")
        // The cached user info is changed only when the value is non-null, and it is then
        // republished through updateUserInfo.
        viewModel.email.value?.let {
            SharedLiveData.userInfo.value?.userInfo?.isPet = it
        }

        SharedLiveData.userInfo.value?.let {
            SharedLiveData.updateUserInfo(it)
        }
    }

    val userAwait = RxHttp.postJson("business/account/get-user")
                        .toAwait(ResponseParser<UserInfoEntity>(typeOf<UserInfoEntity>().javaType))
    Result.runCatching {
        userAwait.await()
    }.onSuccess {
        SharedLiveData.updateUserInfo(it)
        // Passes the existing flow lists back into their update methods, after the fetched user
        // info has been published.
        SharedLiveData.primaryFlowList.value?.let {
            SharedLiveData.updatePrimaryFlowList(it)
        }
        SharedLiveData.secondaryFlowList.value?.let {
            SharedLiveData.updateSecondaryFlowList(it)
        }
    }
    finish()
    p.dismiss()
}
