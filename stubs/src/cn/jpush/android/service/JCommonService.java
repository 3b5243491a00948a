// Stand-in for JCommonService of the JPush SDK: the app's subclass is the service that
// JPushInterface.init starts; there is no push connection to keep, so it holds no work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
