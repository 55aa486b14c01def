package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maintains references to a set of child {@link GraphNode} objects.
 */
public abstract class BaseGraphNode implements GraphNode {

    /**
     * The set of child {@link GraphNode} objects.
     */
    private final List<GraphNode> children = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized BaseGraphNode attachChild(final GraphNode child) {
        // Null children are ignored. Duplicates are kept, so a child added twice is also updated
        // twice.
        if(child != null) {
            children.add(child);
        }
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean unattachChild(final GraphNode child) {
        return child != null && children.remove(child);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void clear() {
        children.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized List<GraphNode> getChildren() {
        // This is a read-only view of the live list, not a copy, so later attaches and clears show
        // through it.
        return Collections.unmodifiableList(children);
    }
}
