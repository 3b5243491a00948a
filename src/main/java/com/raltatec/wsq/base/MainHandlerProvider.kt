/*
 * Gives every implementer one shared main-looper Handler, created once in the companion, and lets
 * each implementer remove only the callbacks and messages posted with itself as the token.
 */
package com.raltatec.wsq.base

import android.os.Handler
import android.os.Looper

/**
 * 主线程 Handler 提供者接口，并提供默认实现
 */
interface MainHandlerProvider {
    companion object MainHandlerHolder {
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
        val handler: Handler get() = mainHandler
    }

    fun getMainHandler(): Handler = MainHandlerHolder.handler

    // 移除以当前对象为 token 的所有消息
    fun clearMessages() {
        MainHandlerHolder.handler.removeCallbacksAndMessages(this)
    }
}
