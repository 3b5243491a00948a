package com.raltatec.wsq

import androidx.lifecycle.MutableLiveData
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchTaskUrlEntity
import com.raltatec.wsq.entity.UserInfoEntity

/**
 * Process-wide holders shared across screens. Their values are lost when the process dies.
 */
object SharedLiveData {
    /** The object itself, for callers written in the Java singleton style. */
    val instance: SharedLiveData get() = this

    @get:JvmName("userInfoData")
    val userInfo = MutableLiveData<UserInfoEntity>()


    @get:JvmName("primaryFlowListData")
    val primaryFlowList = MutableLiveData<MutableList<ListFlowEntity>>()
    /**
     * The setters assign .value, so they must be called on the main thread. The lists are held
     * mutable (screens remove finished items in place); the setters store a copy.
     */
    fun setPrimaryFlowList(user: List<ListFlowEntity>) {
        primaryFlowList.value = user.toMutableList()
    }

    @get:JvmName("secondaryFlowListData")
    val secondaryFlowList = MutableLiveData<MutableList<ListFlowEntity>>()
    fun setSecondaryFlowList(user: List<ListFlowEntity>) {
        secondaryFlowList.value = user.toMutableList()
    }

    fun setUserInfo(user: UserInfoEntity) {
        userInfo.value = user
    }

    /**搜索任务列表地址*/
    @get:JvmName("searchTaskUrlData")
    val searchTaskUrl = MutableLiveData<SearchTaskUrlEntity>()

    fun getUserInfo(): MutableLiveData<UserInfoEntity> = userInfo

    fun getPrimaryFlowList(): MutableLiveData<MutableList<ListFlowEntity>> = primaryFlowList

    fun getSecondaryFlowList(): MutableLiveData<MutableList<ListFlowEntity>> = secondaryFlowList

    fun getSearchTaskUrl(): MutableLiveData<SearchTaskUrlEntity> = searchTaskUrl

    fun updateUserInfo(user: UserInfoEntity) = setUserInfo(user)

    fun updatePrimaryFlowList(list: List<ListFlowEntity>) = setPrimaryFlowList(list)

    fun updateSecondaryFlowList(list: List<ListFlowEntity>) = setSecondaryFlowList(list)
}
