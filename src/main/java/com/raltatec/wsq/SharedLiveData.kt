package com.raltatec.wsq

import androidx.lifecycle.MutableLiveData
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchTaskUrlEntity
import com.raltatec.wsq.entity.UserInfoEntity

/**
 * Process-wide holders shared across screens. Their values are lost when the process dies.
 */
object SharedLiveData {
    val userInfo = MutableLiveData<UserInfoEntity>()


    val primaryFlowList = MutableLiveData<List<ListFlowEntity>>()
    /**
     * The setters assign .value, so they must be called on the main thread.
     */
    fun setPrimaryFlowList(user: List<ListFlowEntity>) {
        primaryFlowList.value = user
    }

    val secondaryFlowList = MutableLiveData<List<ListFlowEntity>>()
    fun setSecondaryFlowList(user: List<ListFlowEntity>) {
        secondaryFlowList.value = user
    }

    fun setUserInfo(user: UserInfoEntity) {
        userInfo.value = user
    }

    /**搜索任务列表地址*/
    val searchTaskUrl = MutableLiveData<SearchTaskUrlEntity>()

}
