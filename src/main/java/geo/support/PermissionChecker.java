/*
 * Reports whether the app holds a runtime permission, using the Context returned by
 * ServiceRegistry.getExtra(). Below API 23 every permission counts as granted. Any exception
 * counts as denied, after a warning is logged.
 */
package geo.support;

import android.content.Context;
import android.os.Build;

import app.core.ServiceRegistry;
import logging.Logger2;

public class PermissionChecker {
    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        try {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (((Context) ServiceRegistry.getExtra()).checkSelfPermission(permission) == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.logWarning("permission", e);
            return false;
        }
    }
}
