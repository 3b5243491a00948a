// Stand-in for JPushInterface of the JPush (Jiguang) Android SDK. There is no push server here:
// the registration id is made locally and kept in preferences, and registration, connection,
// notification settings and alias results go by broadcast (action
// cn.jpush.android.intent.RECEIVER_MESSAGE, extra "kind") to the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Registers this install and starts the app's JCommonService, as the SDK's core does. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        app.startService(new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()));
        app.sendBroadcast(intent(app, "register").putExtra("registrationId", getRegistrationID(app)));
        // Reports a connection at once and without any network, unlike the SDK, which reports its
        // real server connection.
        app.sendBroadcast(intent(app, "connected").putExtra("connected", true));
        boolean on = app.getSystemService(NotificationManager.class).areNotificationsEnabled();
        app.sendBroadcast(intent(app, "notificationSettings").putExtra("on", on));
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // The result always has errorCode 0, whereas the SDK sets the alias on its server and can
        // report a failure code.
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.alias = alias;
        context.sendBroadcast(intent(context, "alias").putExtra("message", result));
    }

    private static Intent intent(Context context, String kind) {
        if (debug) {
            Log.d("JPush", kind);
        }
        return new Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(context.getPackageName())
                .putExtra("kind", kind);
    }
}
