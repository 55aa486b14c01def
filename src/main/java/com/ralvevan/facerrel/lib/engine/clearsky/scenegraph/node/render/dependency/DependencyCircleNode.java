/*
 * Builds a circle-shaped DependencyPolygonNode whose radius is the given Dependency rather than a
 * fixed value.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.Shape;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A circle whose radius comes from a Dependency.
 */
public class DependencyCircleNode extends DependencyPolygonNode {

    public DependencyCircleNode(@NonNull Dependency<Float> radius) {
        super(Shape.CIRCLE, radius);
    }
}
