/*
 * Setup contract where only getLayoutId and onSetup must be implemented; getContentView defaults
 * to null.
 */
package com.raltatec.wsq.base

import android.os.Bundle
import android.view.View

interface ViewSetup {
    fun getContentView(): View? = null
    /** 获取Layout资源ID */
    fun getLayoutId(): Int
    fun onSetup(savedInstanceState: Bundle?)
    fun initData() {}
}
