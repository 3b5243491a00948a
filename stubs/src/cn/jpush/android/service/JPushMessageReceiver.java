// Stand-in for JPushMessageReceiver of the JPush SDK: receives the stand-in's broadcasts (action
// cn.jpush.android.intent.RECEIVER_MESSAGE) and calls the callback that the extra "kind" names,
// with the message in the extra "message": register, connected, notificationSettings, alias, tag,
// checkTag, mobileNumber, message (CustomMessage), notificationArrived / notificationOpened /
// notificationDismissed (NotificationMessage), notificationAction (the intent), command.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object m = intent.getSerializableExtra("message");
        switch (String.valueOf(intent.getStringExtra("kind"))) {
            case "register": onRegister(context, intent.getStringExtra("registrationId")); break;
            case "connected": onConnected(context, intent.getBooleanExtra("connected", false)); break;
            case "notificationSettings":
                onNotificationSettingsCheck(context, intent.getBooleanExtra("on", false), intent.getIntExtra("source", 0));
                break;
            case "alias": onAliasOperatorResult(context, (JPushMessage) m); break;
            case "tag": onTagOperatorResult(context, (JPushMessage) m); break;
            case "checkTag": onCheckTagOperatorResult(context, (JPushMessage) m); break;
            case "mobileNumber": onMobileNumberOperatorResult(context, (JPushMessage) m); break;
            case "message": onMessage(context, (CustomMessage) m); break;
            case "notificationArrived": onNotifyMessageArrived(context, (NotificationMessage) m); break;
            case "notificationOpened": onNotifyMessageOpened(context, (NotificationMessage) m); break;
            case "notificationDismissed": onNotifyMessageDismiss(context, (NotificationMessage) m); break;
            case "notificationAction": onMultiActionClicked(context, intent); break;
            case "command": onCommandResult(context, (CmdMessage) m); break;
            default: break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
