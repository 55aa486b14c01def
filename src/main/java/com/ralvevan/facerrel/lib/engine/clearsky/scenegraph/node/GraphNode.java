package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node;

import java.util.List;

/**
 * Provides functions for attaching and managing a list of child nodes.
 */
public interface GraphNode {

    /**
     * Attach a second node to this node.
     *
     * @param child the {@link com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode} to attach as a child.
     * @return  itself, for the chaining of multiple attach calls.
     */
    GraphNode attachChild(final GraphNode child);

    /**
     * Unattach a second node from this node.
     *
     * @param child the {@link GraphNode} to remove as a child.
     * @return  true if the child existed and was successfully removed, false otherwise.
     */
    boolean unattachChild(final GraphNode child);

    /**
     * Unattach all nodes from this node.
     */
    void clear();

    /**
     * Returns an unmodifiable List of all children attached to this {@link GraphNode}.
     * @return  a {@link List} of all {@link GraphNode} objects are children of this {@link GraphNode}.
     */
    List<GraphNode> getChildren();
}
