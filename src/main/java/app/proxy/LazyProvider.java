package app.proxy;

/**
 * Lazy initialisation provider with double-checked locking.
 *
 * @param <T> the proxied interface type
 */
public abstract class LazyProvider<T> {

    /**
     * Volatile so the unlocked first read sees a fully published delegate.
     */
    public volatile T delegate;
    public final Object lock = new Object();

    /**
     * Returns the delegate instance, creating it on first access.
     *
     * @return the proxied service
     */
    public T getDelegate() {
        if (delegate == null) {
            synchronized (lock) {
                // Checked again under the lock so two threads racing past the first check create
                // only one delegate.
                if (delegate == null) {
                    // If createDelegate returns null, the next call tries to create it again.
                    delegate = createDelegate();
                }
            }
        }
        return delegate;
    }

    /**
     * Creates the real delegate instance.
     *
     * @return a new instance of the proxied service
     */
    public abstract T createDelegate();
}
