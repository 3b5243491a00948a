/*
 * Feature switch whose isEnabled always returns true.
 */
package device2;

public class FeatureGate {

    public static boolean isEnabled() {
        return true;
    }
}
