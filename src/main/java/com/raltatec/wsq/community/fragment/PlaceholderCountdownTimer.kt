package com.raltatec.wsq.community.fragment

import android.os.CountDownTimer

/**
 * 占位符，没啥作用，补位置
 */
class PlaceholderCountdownTimer : CountDownTimer(1000, 1000) {

    /**
     * 结束
     */
    override fun onFinish() {

    }

    /**
     * 间隔毫秒时回调
     */
    override fun onTick(minute: Long) {

    }

}
