package com.ralvevan.facerrel.lib.engine.dependency;

/**
 * A <code>Dependency</code> implementation which always returns a fixed value.  Useful for cases
 * where you don't want a specific parameter to be affected by time but you do want it to appear
 * to behave like a <code>Dependency</code>.
 */
public class ConstantDependency<T> extends BaseDependency<T> {

    private final T value;

    public ConstantDependency(T value) {
        this.value = value;
    }

    @Override
    protected void updateSelf(long updateTimeMillis) {
        // no-op
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public synchronized void invalidate() {
        // no-op
    }

    /**
     * Always false, so update never calls updateSelf and returns false. Because invalidate does
     * nothing, the version stays 0.
     */
    @Override
    public synchronized boolean isInvalidated() {
        return false;
    }
}
