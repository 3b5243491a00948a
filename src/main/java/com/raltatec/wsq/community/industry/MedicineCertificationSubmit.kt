package com.raltatec.wsq.community.industry

import com.drake.brv.utils.h
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.a
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.n_2

// 医药社区认证：按列表中的字段构建表单并提交。
@OptIn(ExperimentalStdlibApi::class)
suspend fun MedicineActivity.submitCertification() {
    val dialog = AppUtils.showLoading(this)
    val params = n_2.j.d("/business/community/industry/medicine-community-certification")
    params.r("communityId", communityId())
    params.r("type", reportType())

    // Every row in the list adds one parameter, its field name mapped to its current text, even
    // when the text is empty.
    for (item in binding.rv.h()) {
        val entity = item as AllMedicineEntity
        params.r(entity.entity.filedName, entity.text)
    }

    val await = params.a(c_2.a.a(typeOf<String>().javaType))
    // A failed request is swallowed, so no message is shown and the screen stays open.
    runCatching {
        await.a()
    }.onSuccess {
        ToastUtils.show("保存成功")
        // Result code 100 is set only on success, just before the screen closes.
        setResult(100)
        finish()
    }

    // This runs after both success and failure, because the failure is caught above.
    dialog.smartDismiss()
}
