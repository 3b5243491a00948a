// Stand-in for CameraX 1.0 `CameraSelector`, what zxing-lite 2.1.1 uses: the stand-in has one (back) camera.
package androidx.camera.core;

public final class CameraSelector {
    public static final class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
