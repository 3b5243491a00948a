// Stand-in for CameraX 1.0 `Preview`, what zxing-lite 2.1.1 uses: the preview use case, shown by a PreviewView.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        // Only stores the provider, whereas CameraX would request a surface from it and stream
        // frames to it.
        surfaceProvider = provider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
