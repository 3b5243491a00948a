/*
 * One volatile static flag, so a write shows at once on every thread.
 */
package scheduler;

/**
 * Process-wide switches of the network locator.
 */
public class LocatorSettings {
    public static volatile boolean testMode;
}
