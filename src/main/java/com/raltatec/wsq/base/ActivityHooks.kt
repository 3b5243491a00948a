/*
 * Lifecycle hooks for an activity; only onInit and getLayoutRes have no default body.
 */
package com.raltatec.wsq.base

import android.os.Bundle

interface ActivityHooks {
    fun onInit(savedInstanceState: Bundle?)
    fun getLayoutRes(): Int
    fun initViews() {}
    fun initEvents() {}
    fun onReady(): Long = 300
    fun onPrepare() {}
    fun onFinish() {}
}
