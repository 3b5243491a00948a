/*
 * Thin wrappers over the AndroidX permission APIs: a check against the granted state, requests
 * whose results return to an Activity or a Fragment, and a lookup in the arrays passed to the
 * result callback. Single-permission requests wrap the name in a one-element array and reuse the
 * array versions.
 */
package qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    /**
     * 判断是否拥有权限
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限 返回到该activity中
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, @IntRange(from = 0) int requestCode) {
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * 申请权限 返回到fragment中
     */
    public static void requestPermissionFromFragment(@NonNull Fragment fragment, @NonNull String permission, @IntRange(from = 0) int requestCode) {
        requestPermissionsFromFragment(fragment, new String[]{permission}, requestCode);
    }

    /**
     * 申请一组权限 返回到该activity中
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 申请一组权限 返回到fragment中
     */
    public static void requestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        // Results arrive in the fragment's own onRequestPermissionsResult instead of the host
        // activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 判断是否有权限
     */
    public static boolean isPermissionGranted(@NonNull String requestPermission, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissions and grantResults are read as parallel arrays, so grantResults must be at
        // least as long as permissions. An empty array, or a name that is not present, gives
        // false. The first matching entry that is granted gives true.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            if (requestPermission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

}
