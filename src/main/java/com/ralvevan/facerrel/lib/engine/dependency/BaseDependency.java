package com.ralvevan.facerrel.lib.engine.dependency;

/**
 * Base-class implementation of the <code>Dependency</code> interface, providing default autonomous
 * <code>update/invalidate</code> methods and version-tracking, in addition to a standard
 * <code>dispose()</code> implementation.
 */
public abstract class BaseDependency<T> implements Dependency<T> {

    /**
     * Each invalidate increments version. onUpdatePerformed copies it into lastUpdateVersion,
     * which starts at -1 so it equals no version before the first update.
     */
    private int version = 0;

    private int lastUpdateVersion = -1;

    private boolean isDisposed = false;

    @Override
    public synchronized void invalidate() {
        version++;
    }

    @Override
    public synchronized int getVersion() {
        return version;
    }

    private synchronized void setLastUpdatedVersion(int version) {
        this.lastUpdateVersion = version;
    }

    @Override
    public void onUpdatePerformed() {
        setLastUpdatedVersion(getVersion());
    }

    @Override
    public synchronized boolean isInvalidated() {
        return true;
    }

    @Override
    public synchronized boolean update(long updateTimeMillis) {
        if(isInvalidated()) {
            updateSelf(updateTimeMillis);
            onUpdatePerformed();
            return true;
        }

        return false;
    }

    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    @Override
    public void dispose() {
        isDisposed = true;
    }

    /**
     * Called when this dependency should be updated.
     *
     * @param updateTimeMillis Update time, in milliseconds.
     */
    protected abstract void updateSelf(long updateTimeMillis);

    /**
     * Obtains the last updated value.
     *
     * @return The last updated value.
     */
    @Override
    public abstract T get();
}
