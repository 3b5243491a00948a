/*
 * Read-only contract that supplies identity strings and the debug, test and upload switches for a
 * request. Implementations decide each value.
 */
package semantics;

/**
 * The product and device values that go with a network location request.
 */
public interface StandardLocationFilter {
    String getProductName();

    String getProductVersion();

    String getChannel();

    String getDeviceId();

    String getSessionId();

    String getPackageName();

    String getUserId();

    boolean isDebug();

    boolean isTestMode();

    boolean isUploadEnabled();
}
