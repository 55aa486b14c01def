/*
 * Drives a RectNode's size from two Float dependencies, registered under their own indexes at
 * construction. The rectangle starts at 0 x 0, and each update sets both sides from their current
 * readings.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.RectNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A RectNode whose width and height come from Dependencies.
 */
public class DependencyRectNode extends RectNode {

    /**
     * Each index is taken from dependencyIndexer once, when the class loads, so every instance
     * shares the same two slots.
     */
    private static final int DEPENDENCY_WIDTH = dependencyIndexer.getAndIncrement();
    private static final int DEPENDENCY_HEIGHT = dependencyIndexer.getAndIncrement();

    private final Dependency<Float> width;
    private final Dependency<Float> height;

    public DependencyRectNode(@NonNull Dependency<Float> width, @NonNull Dependency<Float> height,
                              @NonNull Alignment alignment) {
        super(0f, 0f, alignment);
        this.width = width;
        this.height = height;
        setDependency(DEPENDENCY_WIDTH, width);
        setDependency(DEPENDENCY_HEIGHT, height);
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        final boolean updated = super.updateSelf(timestamp);
        final Float w = width.get();
        final Float h = height.get();
        // The size is set on every update, even when unchanged. A null side becomes 0, so a width
        // of 40 with a null height gives a 40 x 0 rectangle.
        setSize(w != null ? w : 0f, h != null ? h : 0f);
        return updated;
    }
}
