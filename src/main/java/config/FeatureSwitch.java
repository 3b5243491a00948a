/*
 * Holds a process-wide mutable flag, true by default, that isEnabled reads.
 */
package config;

public class FeatureSwitch {

    public static boolean enabled = true;

    public static SwitchConfig getConfig() {
        return null;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
