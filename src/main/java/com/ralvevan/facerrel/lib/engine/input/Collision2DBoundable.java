package com.ralvevan.facerrel.lib.engine.input;

import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;

/**
 * Simple interface for {@link com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode} instances that can
 * return a 2D bounds object for collision detection.
 */
public interface Collision2DBoundable {

    /**
     * Returns true if collision is enabled on this node, or false if collision is disabled.
     *
     * @return Whether collision is enabled on this node.
     */
    boolean isCollidable();

    /**
     * Retrieves the {@link Bound2D} instance that determines the collision bounds of this node.
     *
     * @return The {@link Bound2D} collision bounds.
     */
    Bound2D getCollisionBounds();
}
