/*
 * Applies up to five optional Float dependencies to a TransformNode's position, rotation and
 * scale, updating and reading each one every frame. The setters and updateSelf share the instance
 * lock, so a dependency swapped from another thread never lands halfway through an update.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A TransformNode whose position, rotation and scale may each come from a Dependency, read on
 * every update; a value without one keeps what was set.
 */
public class DependencyTransformNode extends TransformNode {

    private Dependency<Float> xDependency;
    private Dependency<Float> yDependency;
    private Dependency<Float> rotDependency;
    private Dependency<Float> scaleXDependency;
    private Dependency<Float> scaleYDependency;

    public DependencyTransformNode() {
        super();
    }

    /**
     * Passing null detaches the dependency, and the value it last set stays.
     */
    public synchronized void setXDependency(Dependency<Float> dependency) { this.xDependency = dependency; }

    public synchronized void setYDependency(Dependency<Float> dependency) { this.yDependency = dependency; }

    public synchronized void setRotDependency(Dependency<Float> dependency) { this.rotDependency = dependency; }

    public synchronized void setScaleXDependency(Dependency<Float> dependency) { this.scaleXDependency = dependency; }

    public synchronized void setScaleYDependency(Dependency<Float> dependency) { this.scaleYDependency = dependency; }

    @Override
    protected synchronized boolean updateSelf(long timestamp) {
        // The result is true when any dependency gave a non-null value, even one equal to the
        // current value. With only a scale X dependency reading 1.5, just setScaleX(1.5) runs and
        // true is returned.
        boolean updated = false;
        Float value;
        if ((value = read(xDependency, timestamp)) != null) { setPosX(value); updated = true; }
        if ((value = read(yDependency, timestamp)) != null) { setPosY(value); updated = true; }
        if ((value = read(rotDependency, timestamp)) != null) { setRotationDeg(value); updated = true; }
        if ((value = read(scaleXDependency, timestamp)) != null) { setScaleX(value); updated = true; }
        if ((value = read(scaleYDependency, timestamp)) != null) { setScaleY(value); updated = true; }
        return updated;
    }

    /**
     * The dependency is updated with the frame's timestamp before it is read, so each value
     * belongs to this frame; a missing dependency reads as null.
     */
    private static Float read(Dependency<Float> dependency, long timestamp) {
        if (dependency == null) {
            return null;
        }
        dependency.update(timestamp);
        return dependency.get();
    }
}
