/*
 * Implements Settings by forwarding each call to delegate when one is set and otherwise returning
 * a fixed default, so every getter returns a value even with no delegate.
 */
package settings;

public class SettingsWrapper implements Settings {

    /**
     * Read on every call, so assigning or clearing it later changes all subsequent results;
     * NetworkLocator.init sets it from the caller's settings.
     */
    public Settings delegate;

    @Override
    public boolean isEnabled() {
        // Defaults to true without a delegate, unlike isAllowed, isDebug and isActive, which
        // default to false.
        if (delegate != null) return delegate.isEnabled();
        return true;
    }

    @Override
    public long getTimeout() {
        if (delegate != null) return delegate.getTimeout();
        return 0;
    }

    @Override
    public boolean isAllowed() {
        if (delegate != null) return delegate.isAllowed();
        return false;
    }

    @Override
    public int getMaxRetries() {
        if (delegate != null) return delegate.getMaxRetries();
        // Numeric defaults are returned exactly as written with no conversion, for example 8 from
        // getRetryDelay and 60 from getDuration.
        return 6;
    }

    @Override
    public int getRetryDelay() {
        if (delegate != null) return delegate.getRetryDelay();
        return 8;
    }

    @Override
    public int getCount() {
        if (delegate != null) return delegate.getCount();
        return 10;
    }

    @Override
    public int getInterval() {
        if (delegate != null) return delegate.getInterval();
        return 5;
    }

    @Override
    public int getBatchSize() {
        if (delegate != null) return delegate.getBatchSize();
        return 100;
    }

    @Override
    public boolean isDebug() {
        if (delegate != null) return delegate.isDebug();
        return false;
    }

    @Override
    public float getRatio() {
        if (delegate != null) return delegate.getRatio();
        return 0.95f;
    }

    @Override
    public int getCapacity() {
        if (delegate != null) return delegate.getCapacity();
        return 100;
    }

    /**
     * NetworkLocator.getLimit reads getCapacity, not this method.
     */
    @Override
    public float getLimit() {
        if (delegate != null) return delegate.getLimit();
        return 1000.0f;
    }

    @Override
    public int getDuration() {
        if (delegate != null) return delegate.getDuration();
        return 60;
    }

    @Override
    public int getPriority() {
        if (delegate != null) return delegate.getPriority();
        return 16;
    }

    @Override
    public boolean isActive() {
        if (delegate != null) return delegate.isActive();
        return false;
    }
}
