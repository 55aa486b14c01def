package com.ralvevan.facerrel.lib.engine.input;

import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;

/**
 * Interface implemented by {@link com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode} instances that
 * can listen to click events on the screen.
 */
public interface ClickBoundable {

    /**
     * Returns true if clicking is enabled on this node, or false if clicking is disabled.
     *
     * @return Whether clicking is enabled on this node.
     */
    boolean isClickable();

    /**
     * Retrieves the {@link Bound2D} instance that determines the clickable area of this node.
     *
     * @return The {@link Bound2D} clickable bounds, or null.
     */
    Bound2D getClickBound();

    /**
     * Called when this node is clicked.
     *
     * @return Whether listening subclasses should immediately consume the click event.
     */
    boolean onClicked();
}
