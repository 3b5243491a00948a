// Stand-in for CameraX 1.0 `FocusMeteringAction`, what zxing-lite 2.1.1 uses: focus on a point.
package androidx.camera.core;

public final class FocusMeteringAction {
    public final MeteringPoint point;

    FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        /**
         * Keeps only the point, dropping the metering modes and auto-cancel delay that CameraX
         * records.
         */
        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
