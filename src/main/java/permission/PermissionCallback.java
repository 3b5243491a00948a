package permission;

/**
 * Receives the outcome of a camera permission request made through CameraPermissionHelper.
 */
public interface PermissionCallback {

    /**
     * permission authorization succeed
     */
    void onGranted();

    /**
     * User does not authorize permission
     */
    void onDenied();
}
