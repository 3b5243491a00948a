// Stand-in for CameraX 1.0 `ZoomState`, what zxing-lite 2.1.1 uses.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
