package com.ralvevan.facerrel.lib.engine.dependency.concrete;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * Simple class that provides standard transformation lifecycles and methods for implementations of
 * {@link BaseDependencyHost} that transform String values. Subclasses must handle the
 * actual transformation logic, since that will change on an instance-by-instance basis.
 */
public abstract class StringTransformDependency extends BaseDependencyHost<String> {

    // The transformed (post-calculation) value
    private String value = null;

    // The current dependency
    private Dependency<String> dependency;

    /**
     * Constructs a new {@link StringTransformDependency} using the given {@link Dependency} host.
     *
     * @param dependency The {@link Dependency} host to provide String values for transform.
     */
    public StringTransformDependency(Dependency<String> dependency) {
        this.dependency = dependency;
    }

    // Setter
    public synchronized void setDependency(Dependency<String> dependency) {
        // Swapping the dependency keeps the previous transformed value until the next update sees
        // a non-null value from the new one.
        this.dependency = dependency;
    }

    @Override
    public synchronized void invalidate() {
        // Invalidation cascades to the wrapped dependency before this host invalidates itself.
        if (dependency != null) {
            dependency.invalidate();
        }

        super.invalidate();
    }

    @Override
    public synchronized int getVersion() {
        // The version mirrors the wrapped dependency, so a change upstream reads as a change here;
        // with no dependency it falls back to this host's own version.
        return (dependency != null) ? dependency.getVersion() : super.getVersion();
    }

    @Override
    public synchronized boolean isInvalidated() {
        // With no dependency this host never reports itself invalidated.
        return (dependency != null) ? dependency.isInvalidated() : false;
    }

    @Override
    protected synchronized void updateSelf(long absTime) {
        if (dependency != null) {
            // Traverse down the dependency tree
            dependency.update(absTime);
            // Read only after the update above, so the transform sees the fresh value.
            String dependencyValue = dependency.get();

            // Apply the transformation logic and update the output value
            if (dependencyValue != null) {
                // A null upstream value leaves the last result in place, so transform never
                // receives null.
                this.value = transform(dependencyValue);
            }
        }
    }

    @Override
    public synchronized String get() {
        // Null until the first non-null upstream value has been transformed.
        return value;
    }

    ///////////////////////
    // Core Logic
    ///////////////////////

    /**
     * Performs a simple transformation on an input String and returns the transformed output.
     *
     * @param s The string to perform some transformation on.
     * @return The transformed String value.
     */
    protected abstract String transform(@NonNull String s);
}
