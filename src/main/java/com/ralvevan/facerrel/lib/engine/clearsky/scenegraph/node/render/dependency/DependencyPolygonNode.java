/*
 * Drives a PolygonNode's radius from a Float dependency. The constructor registers the dependency
 * under its own index and starts the radius at 0, and each update copies a non-null reading into
 * the radius.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.Shape;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.PolygonNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A PolygonNode whose radius comes from a Dependency.
 */
public class DependencyPolygonNode extends PolygonNode {

    private static final int DEPENDENCY_RADIUS = dependencyIndexer.getAndIncrement();

    private final Dependency<Float> radiusDependency;

    public DependencyPolygonNode(@NonNull Shape shape, @NonNull Dependency<Float> radius) {
        super(shape, 0f);
        this.radiusDependency = radius;
        setDependency(DEPENDENCY_RADIUS, radius);
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        final boolean updated = super.updateSelf(timestamp);
        final Float radius = radiusDependency.get();
        // A null reading leaves the current radius, so the node keeps 0 until the dependency first
        // gives a value. This method reads the dependency without updating it, and it returns only
        // the superclass's result.
        if (radius != null && (updated || radius != getRadius())) {
            setRadius(radius);
        }
        return updated;
    }
}
