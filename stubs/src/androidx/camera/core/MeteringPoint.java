// Stand-in for CameraX 1.0 `MeteringPoint`, what zxing-lite 2.1.1 uses: a point to focus on.
package androidx.camera.core;

public class MeteringPoint {
    final float x, y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
