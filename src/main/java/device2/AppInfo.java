/*
 * Reads the app's version name, version code and label from PackageManager and caches them in a
 * shared three-slot array.
 */
package device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger2;

public class AppInfo {

    // version name, version code, application label
    public static String[] cachedInfo = { "", "", "" };
    public static volatile boolean initialized = false;

    public static String[] getVersionInfo() {
        // Once a lookup has succeeded, the same array object is handed back with no new query, so
        // every caller shares one mutable array.
        if (initialized) {
            return cachedInfo;
        }

        Context context = AppContext.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            cachedInfo[0] = pi.versionName;
            cachedInfo[1] = String.valueOf(pi.versionCode);

            if (pi.applicationInfo != null) {
                CharSequence label = pi.applicationInfo.loadLabel(pm);
                if (label != null) {
                    cachedInfo[2] = label.toString();
                }
            }

            // Set only after every field is read, so a failed lookup is retried on the next call;
            // slots filled before an exception keep their values.
            initialized = true;
        } catch (Exception e) {
            // A null context from AppContext also lands here, so the caller then gets the
            // empty-string placeholders.
            Logger2.logException(e);
        }

        return cachedInfo;
    }
}
