/*
 * Resamples an irregular stream of six-value sensor readings into one time-weighted average per
 * fixed 40 ms window, with windows ending on multiples of 40,000,000 ns. addSample appends a
 * pooled Sample and, each time the newest timestamp passes nextBoundary, calls computeAverage for
 * the window ending there. computeAverage reports to the listener and hands samples no longer
 * needed back to the SamplePool. A gap of over 200 ms clears the history, and the next sample
 * starts a fresh window grid.
 */
package app.sensor;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Keeps recent samples and emits time-weighted averages over 40 ms windows
 * (timestamps are in nanoseconds).
 */
public class SensorHistory {

    /**
     * End of the next window to report, in ns; -1 until the first sample arrives and again after
     * reset.
     */
    public long nextBoundary = -1;

    /**
     * Reused for every window and passed to the listener as is, so each report overwrites the
     * array the previous report used.
     */
    public float[] averages = new float[6];

    public SampleListener listener;
    public SamplePool pool;

    public LinkedList<Sample> samples;

    public interface SampleListener {
        void onSample(long timestamp, float[] values);
    }

    public static class Sample {
        public long timestamp;
        public float[] values;

        public Sample() {
            this.values = new float[6];
        }

        /**
         * Only arrays of at most six values are copied; a longer one leaves the old values in
         * place while the timestamp still changes.
         */
        public void set(long time, float[] val) {
            this.timestamp = time;
            if (val.length <= this.values.length) {
                System.arraycopy(val, 0, this.values, 0, val.length);
            }
        }
    }

    /**
     * Starts with ten zeroed samples and never holds more than ten; obtain allocates a new Sample
     * once the queue is empty, and recycle drops nulls and any sample past that cap.
     */
    public static class SamplePool {

        public Queue<Sample> pool = new LinkedList();

        public SamplePool() {
            float[] val = new float[6];
            for (int i = 0; i < 10; i++) {
                Sample s = new Sample();
                s.set(0L, val);
                recycle(s);
            }
        }

        public Sample obtain() {
            Sample s = this.pool.poll();
            return s == null ? new Sample() : s;
        }

        public void recycle(Sample s) {
            if (s != null && this.pool.size() < 10) {
                this.pool.offer(s);
            }
        }
    }

    public SensorHistory(SampleListener listener) {
        this.listener = listener;
        LinkedList<Sample> linkedList = new LinkedList<>();
        this.samples = linkedList;
        this.pool = new SamplePool();
    }

    public final void alignBoundary(long timestamp) {
        // Example: 100,000,000 is not a multiple of 40 ms, so ceil(2.5) = 3 gives 120,000,000;
        // 80,000,000 is a multiple, so the boundary moves one whole step to 120,000,000, which
        // keeps it strictly after the sample.
        this.nextBoundary = timestamp % 40000000 == 0 ? timestamp + 40000000 : ((long) Math.ceil(timestamp / 4.0E7d)) * 40000000;
    }

    public final void computeAverage(long start, long end) {
        for (int i = 0; i < 6; i++) {
            this.averages[i] = 0.0f;
        }
        long totalTime = 0;
        int j = -1;
        // Each adjacent pair forms a linear segment; pairs with equal timestamps or lying wholly
        // outside (start, end) add nothing, and j remembers the last pair that overlapped.
        for (int i2 = 1; i2 < this.samples.size(); i2++) {
            Sample s1 = this.samples.get(i2 - 1);
            Sample s2 = this.samples.get(i2);
            long dt = s2.timestamp - s1.timestamp;
            if (dt > 0 && s2.timestamp > start && s1.timestamp < end) {
                long sampleStart = Math.max(s1.timestamp, start);
                long sampleEnd = Math.min(s2.timestamp, end);
                long sampleDt = sampleEnd - sampleStart;
                totalTime += sampleDt;
                for (int k = 0; k < 6; k++) {
                    float diff = s2.values[k] - s1.values[k];
                    // value interpolated at the middle of the overlap, weighted by its length
                    this.averages[k] = (float) (this.averages[k] + ((s1.values[k] + (diff / dt) * ((sampleStart + (sampleDt * 0.5d)) - s1.timestamp)) * sampleDt));
                }
                j = i2;
            }
        }
        // Nothing is reported when no segment overlapped the window.
        if (this.listener != null && totalTime != 0) {
            for (int i3 = 0; i3 < 6; i3++) {
                float[] fArr = this.averages;
                fArr[i3] = fArr[i3] / ((float) totalTime);
            }
            this.listener.onSample(end, this.averages);
        }
        // Removes j-1 samples so the older sample of the last overlapping pair stays at the head
        // for the next window; e.g. with samples 0..4 and last overlap (2,3), j is 3 and samples 0
        // and 1 are recycled. With j = -1 nothing is removed.
        for (int i4 = 0; i4 < j - 1; i4++) {
            if (this.samples.size() > 0) {
                this.pool.recycle(this.samples.removeFirst());
            }
        }
    }

    public void addSample(long timestamp, float[] val) {
        // More than 200 ms since the previous sample drops all history, so no average spans the
        // gap.
        if (this.samples.size() > 0 && timestamp - this.samples.getLast().timestamp > 200000000) {
            reset();
        }
        // Caps the list near 500 samples; if the new oldest sample lies past the pending boundary,
        // the boundary is moved up to follow it.
        if (this.samples.size() > 500) {
            this.samples.removeFirst();
            if (this.samples.getFirst().timestamp > this.nextBoundary) {
                alignBoundary(this.samples.getFirst().timestamp);
            }
        }
        Sample s = this.pool.obtain();
        s.set(timestamp, val);
        this.samples.add(s);
        if (this.nextBoundary < 0) {
            alignBoundary(timestamp);
        }
        // One new sample may close several windows in a row, e.g. after a 100 ms step two or three
        // reports come out; at least two samples are needed to form a segment.
        while (this.samples.size() >= 2 && this.samples.getLast().timestamp > this.nextBoundary) {
            computeAverage(this.nextBoundary - 40000000, this.nextBoundary);
            this.nextBoundary += 40000000;
        }
    }

    public void reset() {
        this.samples.clear();
        this.nextBoundary = -1L;
    }
}
