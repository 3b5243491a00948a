/*
 * Loads the bundled native library once, from the static initializer, when the class is first
 * initialized.
 */
package com.dx.mobile.risk;

public class DXRiskHelper {

    static {
        loadNativeLibrary();
    }

    private static void loadNativeLibrary() {
        // If the library is absent, System.loadLibrary throws UnsatisfiedLinkError, which appears
        // as ExceptionInInitializerError on first use of the class.
        System.loadLibrary("DXRisk-v6.1.1r.3c472017");
    }

    /**
     * The body is empty, but calling it still forces class initialization and therefore the
     * library load.
     */
    public static void loadLibrary() {
    }
}
