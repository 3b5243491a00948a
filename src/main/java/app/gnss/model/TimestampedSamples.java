/*
 * Pairs a copied float sample array with its timestamp, converted from nanoseconds to
 * milliseconds.
 */
package app.gnss.model;

public class TimestampedSamples {
    public long timestampMs;
    public float[] samples;

    public TimestampedSamples(long timestampNs, float[] samples) {
        // Truncates toward zero. For example, 1,500,999 ns becomes 1 ms.
        this.timestampMs = (long) (timestampNs * 1e-6);
        // Cloning keeps later changes to the caller's array out of this object. A null samples
        // argument throws here.
        this.samples = samples.clone();
    }
}
