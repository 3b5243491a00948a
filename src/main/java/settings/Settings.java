/*
 * Declares the tuning values a locator reads: enabled, allowed, debug and active flags, a timeout,
 * a retry count and delay, counts and sizes, ratios, a limit and a priority.
 */
package settings;

public interface Settings {

    boolean isEnabled();

    long getTimeout();

    boolean isAllowed();

    int getMaxRetries();

    int getRetryDelay();

    int getCount();

    int getInterval();

    int getBatchSize();

    boolean isDebug();

    float getRatio();

    int getCapacity();

    float getLimit();

    int getDuration();

    int getPriority();

    boolean isActive();
}
