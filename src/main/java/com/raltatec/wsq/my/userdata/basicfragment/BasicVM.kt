/*
 * Holds the activity-scoped state of the basic user-data form as one MutableLiveData per field;
 * fragments such as BasicFragment9 write picked values into these fields. loadUserInfoPage posts a
 * JSON request in viewModelScope, parses the response into a PdEntity and publishes it through
 * userInfoPage.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltatec.wsq.entity.PdEntity
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import com.raltatec.wsq.utils.ResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BasicVM : ViewModel() {
    /**
     * Only loadUserInfoPage sets this field, and only after a response parses successfully.
     */
    val userInfoPage = MutableLiveData<PdEntity>()
    val pageCount = MutableLiveData<Int>()
    val nickname = MutableLiveData<String>()
    val gender= MutableLiveData<String>()
    val birthday = MutableLiveData<String>()
    val education = MutableLiveData<String>()
    val occupation = MutableLiveData<String>()
    val industry = MutableLiveData<String>()
    val company = MutableLiveData<String>()
    val remark = MutableLiveData<String>( "")
    val householdIncome = MutableLiveData<String>()
    val annualIncome = MutableLiveData<String>()
    val maritalStatus = MutableLiveData<String>()
    val height = MutableLiveData<String>()
    val weight = MutableLiveData<String>()
    val hometown = MutableLiveData<String>()
    val residence = MutableLiveData<String>()
    val address = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val email= MutableLiveData<String>()
    val wechat= MutableLiveData<String>()
    val qq = MutableLiveData<String>()
    val signature = MutableLiveData<String>()

    // 请求用户资料页数据，结果为空时不更新
    @OptIn(ExperimentalStdlibApi::class)
    fun loadUserInfoPage(){
        // viewModelScope cancels this request when the ViewModel is cleared, so no result is
        // delivered afterwards.
        viewModelScope.launch {
            RxHttp.postJson("business/account/get-userinfo-page")
                .toAwait(ResponseParser<PdEntity>(typeOf<PdEntity>().javaType))
                .tryAwait()?.run {
                    // viewModelScope runs on the main dispatcher, which makes the direct value
                    // assignment valid here.
                    userInfoPage.value = this
                }
        }
    }
}
