/*
 * Keeps one process-wide ResultListener in a volatile static field, so readers see the latest
 * value set.
 */
package app.listener;

public class ListenerRegistry {
    public static volatile ResultListener listener;

    public static ResultListener getListener() {
        return listener;
    }

    public static void setListener(ResultListener listener) {
        ListenerRegistry.listener = listener;
    }
}
