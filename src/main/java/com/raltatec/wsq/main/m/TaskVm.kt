/*
 * Keeps list-screen UI state in LiveData, covering paging, refresh, selection, totals, errors, the
 * home tab and login. Only refreshing, page and finished start with values; every other field
 * stays null until first set.
 */
package com.raltatec.wsq.main.m

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltatec.wsq.entity.HotSearchEntity

class TaskVm : ViewModel() {
    //刷新状态
    val refreshing = MutableLiveData(false)
    //下拉加载和刷新的请求数据页数
    val page = MutableLiveData(1)
    //列表数据总数
    val total = MutableLiveData<Int>()
    //选中的下标
    val selected = MutableLiveData<Int>()
    //列表是否有更多
    val hasMore = MutableLiveData<Boolean>()
    //错误页面刷新显示
    val error = MutableLiveData<Boolean>()
    //数量
    val count = MutableLiveData<Int>()
    /**
     * Latest hot-search entity; it stays null until loaded.
     */
    val hotSearch = MutableLiveData<HotSearchEntity>()
    //首页当前显示的标签（关注、推荐、商城）
    val homeTab = MutableLiveData<Int>()
    //登录状态变化
    val loggedIn = MutableLiveData<Boolean>()
    //判断是否完成请求数据
    val finished = MutableLiveData(false)
}
