/*
 * Read-only tuning values (flags, sample and point bounds, limits, timings) that
 * ConfigHolder.DefaultConfig forwards to once a source is installed.
 */
package app.config;

public interface ConfigSource {
    boolean isEnabled();
    long getWindowMillis();
    boolean isCaptureEnabled();
    int getMinSamples();
    int getMaxSamples();
    int getMinCount();
    int getMinPoints();
    int getMaxPoints();
    boolean isLogEnabled();
    int getRatioThreshold();
    float getSampleLimit();
    int getDistanceLimit();
    float getIntervalSeconds();
    int getTimeoutSeconds();

    int isVerbose();
    boolean isTracing();
}
