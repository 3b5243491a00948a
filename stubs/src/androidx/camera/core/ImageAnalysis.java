// Stand-in for CameraX 1.0 `ImageAnalysis`, what zxing-lite 2.1.1 uses: hands each camera frame to the analyzer on its
// executor (ProcessCameraProvider.show hands the stand-in camera's frames).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Runs the analyzer on a frame; a frame with no analyzer set is dropped. */
    public void analyze(final ImageProxy frame) {
        final Analyzer a = analyzer;
        if (a != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    a.analyze(frame);
                }
            });
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        /**
         * The builder setters ignore their arguments in this stub, unlike CameraX, which applies
         * the backpressure strategy, aspect ratio and target resolution.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
