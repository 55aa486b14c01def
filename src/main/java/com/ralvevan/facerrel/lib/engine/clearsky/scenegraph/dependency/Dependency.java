package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency;

/**
 * Dependency classes are used to bind data elements to an object (often a SceneNode, but sometimes
 *  a child Dependency) in a way that elements can expect T to have updated values for the current
 *  scene frame whenever T.update() methods are invoked.
 */
public abstract class Dependency<T>
{

    /**
     * An incremental marker representing the current number of state changes that have been applied
     *      to the dependency since initialization. Each time invalidate() is called, this value
     *      is incremented.
     */
    private int version = 0;

    /**
     * An incremental marker representing the last dependency version that was synchronized with its
     *      dependency. Each time update() is called, this value is updated.
     */
    private int lastUpdateVersion = -1;

    /**
     * Constructor.
     */
    public Dependency()
    {
    }

    /**
     * Call this method if the dependency is invalidated as a result of some external state change.
     *      The pre-condition for this method is that you cannot mutate the reference identity of T.
     *      Invalidated dependencies are re-synchronized on the next update().
     */
    public synchronized void invalidate() { this.version += 1; }

    /**
     * Returns the current dependency version, which is an incremental marker representing the
     * current number of state changes that have been applied to it since initialization. Each time
     * invalidate() is called, this value is incremented.
     * @return Current dependency version (as an int).
     */
    public synchronized int getVersion() { return this.version; }

    /**
     * Returns true if the current version of this dependency has not been synchronized with its
     *      dependency yet, or false otherwise.
     * @return True if the current version of this dependency has not been synchronized, or false
     *          otherwise.
     */
    public synchronized boolean isInvalidated() { return version > lastUpdateVersion; }

    /**
     * Triggers the update process. Delegates processing to updateSelf(), and will synchronize the
     * lastUpdateVersion indicator with the current state of the dependency after the subclass's
     * update process has completed.
     * @param currentTimeMillis The current time in millis.
     */
    public final synchronized void update(long currentTimeMillis)
    {
        // Only update if the dependency has been invalidated.
        if(isInvalidated())
        {
            // Execute update-specific logic.
            updateSelf(currentTimeMillis);

            // Mark this dependency as synchronized.
            this.lastUpdateVersion = version;
        }
    }

    /**
     * Sub-classes should implement their update logic here. Remember, your local reference may be
     *      in a state that is out of phase with that of T. Don't be afraid to look "up" into T to
     *      keep your local state in phase.
     * @param currentTimeMillis The current system time in millis.
     */
    protected abstract void updateSelf(long currentTimeMillis);

    /**
     * Returns the current state of the dependency. If invoked more than once, should yield the
     *      same exact result, unless invalidated in between.
     * @return The dependency's pure form.
     */
    public abstract T get();
}
