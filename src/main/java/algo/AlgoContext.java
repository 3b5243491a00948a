package algo;

/**
 * The thread context that location work runs on.
 */
public interface AlgoContext {

    /**
     * The Android Looper of this context, or null when it has none.
     */
    Object getLooper();
}
