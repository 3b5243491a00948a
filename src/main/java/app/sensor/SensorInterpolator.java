/*
 * Turns a sparse stream of six-value readings into values on a 40 ms grid by linear interpolation
 * between two keyframes. A reading before nextTime overwrites start; one at or after it becomes
 * end. Every grid time up to end's timestamp is then reported to the listener, and end becomes the
 * new start. A timestamp of 0 marks a keyframe as empty.
 */
package app.sensor;

/**
 * Linearly interpolates between two keyframes and emits values on 40 ms steps
 * (timestamps are in nanoseconds).
 */
public class SensorInterpolator {

    /**
     * Next grid time to report, in ns; -1 before the first reading.
     */
    public long nextTime = -1;

    public final KeyframeListener listener;
    public final Keyframe start;
    public final Keyframe end;
    public float[] values = new float[6];

    public interface KeyframeListener {
        void onSample(long timestamp, float[] values);
    }

    public static class Keyframe {
        public long timestamp;
        public float[] values;

        public Keyframe() {
            this.values = new float[6];
        }

        public void set(long time, float[] val) {
            this.timestamp = time;
            if (val.length <= this.values.length) {
                System.arraycopy(val, 0, this.values, 0, val.length);
            }
        }

        /**
         * A null source only marks this keyframe empty with timestamp 0; its values stay as they
         * were.
         */
        public void copyFrom(Keyframe other) {
            if (other != null) {
                set(other.timestamp, other.values);
            } else {
                this.timestamp = 0L;
            }
        }
    }

    public SensorInterpolator(KeyframeListener listener) {
        this.listener = listener;
        Keyframe keyframe = new Keyframe();
        this.start = keyframe;
        this.end = new Keyframe();
    }

    public final void alignBoundary(long timestamp) {
        this.nextTime = timestamp % 40000000 == 0 ? timestamp + 40000000 : ((long) Math.ceil(timestamp / 4.0E7d)) * 40000000;
    }

    public void addSample(long timestamp, float[] val) {
        if (this.nextTime < 0) {
            alignBoundary(timestamp);
        }
        Keyframe k = timestamp < this.nextTime ? this.start : this.end;
        k.set(timestamp, val);
        // When the two keyframes lie more than 200 ms apart, nothing is interpolated across the
        // gap: end becomes start and the grid restarts after this reading.
        if (this.end.timestamp > 0 && this.start.timestamp > 0 && this.end.timestamp - this.start.timestamp > 200000000) {
            this.start.copyFrom(this.end);
            this.end.copyFrom(null);
            alignBoundary(timestamp);
        }
        // Example: with start at 100 ms and nextTime at 120 ms, a reading at 130 ms sets end. t =
        // 120 ms is reported with fraction 20/30, and the next t of 160 ms is past end. start then
        // takes the 130 ms reading and nextTime becomes 160 ms.
        if (this.end.timestamp > 0 && this.start.timestamp > 0) {
            long sampleDt = this.end.timestamp - this.start.timestamp;
            long nextTime = this.nextTime;
            while (true) {
                long t = nextTime;
                if (t > this.end.timestamp) {
                    break;
                }
                for (int i = 0; i < 6; i++) {
                    float[] fArr = this.values;
                    float f = this.start.values[i];
                    fArr[i] = f + ((this.end.values[i] - f) * ((float) (((double) (t - this.start.timestamp)) / sampleDt)));
                }
                KeyframeListener keyframeListener = this.listener;
                if (keyframeListener != null) {
                    keyframeListener.onSample(t, this.values);
                }
                // Holds the last reported time, so the step after the loop lands on the next grid
                // time.
                this.nextTime = t;
                nextTime = t + 40000000;
            }
            this.start.copyFrom(this.end);
            this.end.copyFrom(null);
            this.nextTime += 40000000;
        }
    }
}
