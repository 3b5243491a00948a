// Stand-in for CameraX 1.0 `MeteringPointFactory`, what zxing-lite 2.1.1 uses: a view point as a point to focus on.
package androidx.camera.core;

public class MeteringPointFactory {
    public final MeteringPoint createPoint(float x, float y) {
        // Keeps the coordinates as given, whereas CameraX factories normalize them for the camera
        // sensor.
        return new MeteringPoint(x, y);
    }
}
