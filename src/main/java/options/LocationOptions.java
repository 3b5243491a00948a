/*
 * Read-only contract for location tuning values: feature switches, bounds on sample and point
 * counts, distance and sample limits, and timing values.
 */
package options;

/**
 * The location tuning settings that ConfigHolder's fallback answers.
 */
public interface LocationOptions {
    boolean isEnabled();
    long getWindowMillis();
    boolean isCaptureEnabled();
    int getMinSamples();
    int getMaxSamples();
    int getMinCount();
    int getMinPoints();
    int getMaxPoints();
    boolean isLogEnabled();
    float getSampleLimit();
    int getDistanceLimit();
    float getIntervalSeconds();
    int getTimeoutSeconds();
    int isVerbose();
    boolean isTracing();
}
