// Stand-in for CameraX 1.0 `CameraInfo`, what zxing-lite 2.1.1 uses: torch and zoom state of a bound camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();

    boolean hasFlashUnit();
}
