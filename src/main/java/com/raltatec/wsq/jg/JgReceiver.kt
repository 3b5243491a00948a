/*
 * Handles JPush callbacks for the app. Custom messages and registration are re-sent as implicit
 * broadcasts. A tapped notification is routed by login state: logged-in users go to WsJgActivity
 * with the notification extras, while others have the extras stored through AppHolder.setUserCode
 * and are sent to LoginActivity. Alias, tag, tag-check and mobile-number results go to the
 * PushResultHandler singleton before the superclass handler runs. Arrival, dismissal, connection
 * and command callbacks have empty bodies.
 */
package com.raltatec.wsq.jg

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.drake.logcat.LogCat
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.utils.PushResultHandler
import com.raltatec.wsq.utils.isLoggedIn

class JgReceiver:JPushMessageReceiver(){
    //接收定义消息
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        // The message text travels in the "msg" extra, and only receivers registered for this
        // action string get it.
        val intent1 = Intent("com.jiguang.demo.message")
        intent1.putExtra("msg",customMessage.message)
        context.sendBroadcast(intent1)
    }
    //接收通知栏消息
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        LogCat.d("[onNotifyMessageOpened] $message")
        // Login state is checked when the notification is tapped, not when it arrives.
        if (isLoggedIn()) {
            val inte = Intent(context,WsJgActivity::class.java)
            inte.putExtra("jg",message.notificationExtras)
            // NEW_TASK is required because a receiver context is not an Activity; CLEAR_TOP closes
            // any activities above an existing instance of the target.
            inte?.setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(inte)
        } else {
            val extras = message.notificationExtras

            // The login intent carries no extras, so on this path AppHolder is the only place the
            // notification data is kept.
            AppHolder.setUserCode(extras)
            val i = Intent(context, LoginActivity::class.java)
            i.flags = (FLAG_ACTIVITY_NEW_TASK or
                    FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(i)
        }
    }
    //设备别名和标签操作返回
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        // The result goes to the shared handler first, and then the superclass default runs.
        PushResultHandler.getInstance().onAliasOperatorResult(context, message)
        super.onAliasOperatorResult(context, message)
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultHandler.getInstance().onTagOperatorResult(context, message)
        super.onTagOperatorResult(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {

    }

    override fun onConnected(context: Context?, isConnected: Boolean) {

    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {

        // The !! throws if the click intent has no extras; a missing key yields null, which
        // matches no branch below.
        val nActionExtra =
            intent.getExtras()!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")


        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        when (nActionExtra) {
            "my_extra1" -> {
            }
            "my_extra2" -> {
            }
            "my_extra3" -> {
            }
        }
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {

    }

    override fun onRegister(context: Context, registrationId: String) {
        // Only the action is broadcast; the registration ID is not attached to the intent.
        val intent = Intent("com.jiguang.demo.register")
        context.sendBroadcast(intent)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultHandler.getInstance().onCheckTagOperatorResult(context, message)
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultHandler.getInstance().onMobileNumberOperatorResult(context, message)
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {

    }

}
