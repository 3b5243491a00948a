// Stand-in for CameraX 1.0 `CameraControl`, what zxing-lite 2.1.1 uses: torch, zoom and focus of a bound camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
