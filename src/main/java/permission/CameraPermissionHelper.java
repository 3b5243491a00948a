/*
 * Checks Android runtime permissions and, for a PictureCameraActivity, requests the missing ones
 * and reports the outcome through a PermissionCallback. requestPermissions wraps one array into
 * the list form that requestPermissionList takes. requestPermissionList stores the callback on the
 * activity before asking the system. onRequestResult turns a grant-result array into a call to
 * either onGranted or onDenied.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.lib.camerax.PictureCameraActivity;

import java.util.ArrayList;
import java.util.List;

public class CameraPermissionHelper {

    public static CameraPermissionHelper instance;

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            result = ContextCompat.checkSelfPermission(context.getApplicationContext(),
                    permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Creates the shared helper lazily, checking again inside the class lock before constructing
     * it.
     */
    public static CameraPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (CameraPermissionHelper.class) {
                if (instance == null) {
                    instance = new CameraPermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * After requesting permission
     */
    public void onRequestResult(int[] grantResults, PermissionCallback callback) {
        // An empty grant array counts as denied, because allGranted returns false for it. The
        // callback must be non-null here.
        if (PermissionUtils.allGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * request authority
     */
    public final void requestPermissionList(Activity activity, List<String[]> permissions, int requestCode, PermissionCallback callback) {
        // Any other kind of activity gets no request and no callback.
        if (activity instanceof PictureCameraActivity) {
            // Before API 23, permissions are granted at install time, so success is reported at
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            // Only permissions not yet granted are requested. A permission listed in several
            // arrays is added once for each array.
            List<String> requestPermissionList = new ArrayList<>();
            for (String[] ps : permissions) {
                for (String per : ps) {
                    int grantResult = ContextCompat.checkSelfPermission(activity, per);
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(per);
                    }
                }
            }
            if (requestPermissionList.size() > 0) {
                ((PictureCameraActivity) activity).setPermissionsResultAction(callback);
                String[] permissionArray = new String[requestPermissionList.size()];
                requestPermissionList.toArray(permissionArray);
                ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }
    }


    /**
     * request user permission
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String[]> permissionList = new ArrayList<>();
        permissionList.add(permissions);
        // Every call through this method uses the same fixed request code, 10086.
        requestPermissionList(activity, permissionList, 10086, callback);
    }


}
