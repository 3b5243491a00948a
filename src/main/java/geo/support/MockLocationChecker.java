/*
 * Reports whether a Location came from a mock provider by calling isFromMockProvider reflectively.
 * The Method is cached in a static field after the first lookup. A null location, or any failure
 * in lookup or invocation, gives false, and failures are logged.
 */
package geo.support;

import android.location.Location;

import java.lang.reflect.Method;

import logging.Logger2;

public class MockLocationChecker {
    public static Method mockMethod;

    public static boolean isMockLocation(Location location) {
        if (location == null) {
            return false;
        }
        try {
            if (mockMethod == null) {
                mockMethod = Location.class.getMethod("isFromMockProvider", new Class[0]);
            }
            if (mockMethod != null) {
                return ((Boolean) mockMethod.invoke(location, new Object[0])).booleanValue();
            }
            return false;
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }
}
