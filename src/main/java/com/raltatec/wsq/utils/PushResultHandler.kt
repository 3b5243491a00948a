/*
 * Logs the outcome of JPush alias, tag and mobile-number operations through one shared instance. A
 * null message is dropped. Error code 0 is logged at info level with the whole message. Any other
 * code is logged at warning level with the code and the operation's sequence number.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.util.Log
import cn.jpush.android.api.JPushMessage

/** Reports the outcome of the JPush alias, tag and mobile-number operations to the log. */
class PushResultHandler private constructor() {

    fun onAliasOperatorResult(context: Context?, message: JPushMessage?) = report("alias", message)

    fun onTagOperatorResult(context: Context?, message: JPushMessage?) = report("tag", message)

    fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) = report("check tag", message)

    fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) = report("mobile number", message)

    private fun report(operation: String, message: JPushMessage?) {
        if (message == null) return
        if (message.errorCode == 0) {
            Log.i(TAG, "$operation operation ${message.sequence} done: $message")
        } else {
            Log.w(TAG, "$operation operation ${message.sequence} failed, error ${message.errorCode}")
        }
    }

    companion object {
        private const val TAG = "PushResultHandler"
        /**
         * Created together with the companion, so every getInstance call returns this one object.
         */
        private val instance = PushResultHandler()

        @JvmStatic
        fun getInstance(): PushResultHandler = instance
    }
}
