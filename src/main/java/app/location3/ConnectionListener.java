/*
 * Callback contract for being told when location-service initialization completes.
 */
package app.location3;

public interface ConnectionListener extends app.listener.ResultListener {
    void onConnected();
}
