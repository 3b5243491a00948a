/*
 * A suspend extension on any Activity that is also a CertificationForm posts the form as JSON. The
 * body holds the community id, the report type, and each row's field name mapped to its text. On
 * success it shows a toast, sets result 100 and finishes. The loading dialog is dismissed in every
 * case that reaches the end.
 */
package com.raltatec.wsq.community.industry

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.raltatec.wsq.entity.AllMedicineEntity
import com.drake.brv.utils.mutable
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

/** A certification form screen (MedicineActivity, AgricultureActivity) whose rows submitCertification sends. */
interface CertificationForm {
    fun communityId(): Long
    fun reportType(): Int
    fun formList(): RecyclerView
}

// 医药社区认证：按列表中的字段构建表单并提交。
@OptIn(ExperimentalStdlibApi::class)
suspend fun <T> T.submitCertification() where T : Activity, T : CertificationForm {
    val dialog = AppUtils.showLoading(this)
    val params = RxHttp.postJson("/business/community/industry/medicine-community-certification")
    params.add("communityId", communityId())
    params.add("type", reportType())

    for (item in formList().mutable) {
        // Every row must be an AllMedicineEntity; any other model throws here, before the request
        // is sent.
        val entity = item as AllMedicineEntity
        params.add(entity.entity.filedName, entity.text)
    }

    val await = params.toAwait(ResponseParser<String>(typeOf<String>().javaType))
    // A failed request is caught and dropped, so the screen stays open for another try.
    runCatching {
        await.await()
    }.onSuccess {
        ToastUtils.show("保存成功")
        setResult(100)
        finish()
    }

    dialog.smartDismiss()
}
