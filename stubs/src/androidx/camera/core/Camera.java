// Stand-in for CameraX 1.0 `Camera` (androidx.camera.core), what zxing-lite 2.1.1 uses: a bound camera.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
