/*
 * Checks an array of permission grant results. An empty array counts as not granted; otherwise
 * every entry must equal PERMISSION_GRANTED.
 */
package permission;

import android.content.pm.PackageManager;

@Deprecated
public class PermissionUtils {

    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
