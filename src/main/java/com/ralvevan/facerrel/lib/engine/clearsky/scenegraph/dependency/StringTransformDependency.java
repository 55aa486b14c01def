package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency;

import android.support.annotation.NonNull;

/**
 * Abstract binding for string manipulation methods that compose a single other dependency and delegate
 *      method implementations to their composite dependency.
 */
public abstract class StringTransformDependency extends Dependency<String> {

    /**
     * Cached value.
     */
    private String value = null;

    /**
     * Contained string dependency.
     */
    private Dependency<String> dependency;


    public StringTransformDependency(Dependency<String> dependency) {
        this.dependency = dependency;
    }

    /**
     * Change the dependency being transformed dynamically.
     * @param dependency Target dependency.
     */
    public synchronized void setDependency(Dependency<String> dependency)
    {
        // Swapping neither clears the cached value nor invalidates, so get() returns the old
        // result until the new dependency is invalidated and updated.
        this.dependency = dependency;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void invalidate()
    {
        // Delegate: Propagate invalidation to the target dependency.
        if(dependency != null)
        {
            // isInvalidated() reads the wrapped dependency, so invalidating only this wrapper
            // would never trigger an update.
            dependency.invalidate();
        }

        super.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized int getVersion()
    {
        // While a dependency is set, the version follows the wrapped source rather than this
        // wrapper's own invalidate count.
        return (dependency != null) ? dependency.getVersion() : super.getVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean isInvalidated()
    {
        // With no wrapped dependency this never reports invalidated, so update() does nothing and
        // get() keeps its last value.
        return (dependency != null) ? dependency.isInvalidated() : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected synchronized void updateSelf(long currentTimeMillis) {

        // Only proceed if a contained dependency is set.
        if(dependency != null)
        {
            // Delegate: Propagate the update request response.
            dependency.updateSelf(currentTimeMillis);

            // Grab a reference to the contained dependency's value.
            String val = dependency.get();
            // A null source value keeps the previous result, so transform() is never given null.
            if(val != null)
            {
                // Re-transform the string and record the result as the latest value.
                this.value = transform(val);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized String get() {
        // Null until a non-null source value has been transformed once.
        return value;
    }

    /**
     * Implementing classes should transform an input string in some manner and return the result.
     * @param input The preexisting string.
     * @return The transformed value.
     */
    protected abstract String transform(@NonNull String input);
}
