package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The base class for nodes within a SceneGraph. This class supports tree-based structures
 * by allowing for attaching other SceneNodes below itself within the tree.
 */
public class SceneNode extends BaseGraphNode implements Disposable {

    /**
     * A {@link CompositeDisposable} for maintaining references to any {@link Disposable} children.
     */
    protected final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Master function to make this node and all its children update themselves if necessary
     *
     * @param timestamp The current time in millis.
     * @return  true if this node or any of its children was updated, false otherwise.
     */
    public boolean update(final long timestamp) {
        // Both results are computed before combining them. A short-circuiting || on the calls
        // would skip the children whenever this node updated.
        final boolean selfUpdated = updateSelf(timestamp);
        final boolean childrenUpdated = updateChildren(timestamp);

        return selfUpdated || childrenUpdated;
    }

    /**
     * Update this node's states based on the provided timestamp.
     *
     * @param timestamp The current time in millis.
     * @return  true if the node was updated, false otherwise.
     */
    protected boolean updateSelf(final long timestamp) {
        return false;
    }

    /**
     * Tell all of this node's children to update themselves.
     *
     * @param timestamp The current time in millis.
     * @return  true if any child node has updated, false otherwise.
     */
    protected boolean updateChildren(final long timestamp) {
        final List<GraphNode> children = getChildren();
        boolean wasUpdated = false;

        for (final GraphNode child : children) {
            if(child instanceof SceneNode) {
                // |= does not short-circuit, so every SceneNode child updates. Children that are
                // not SceneNodes are skipped.
                wasUpdated |= ((SceneNode)child).update(timestamp);
            }
        }

        return wasUpdated;
    }

    @Override
    public synchronized SceneNode attachChild(final GraphNode newChild) {
        super.attachChild(newChild);

        if(newChild instanceof Disposable) {
            // Disposable children are tracked so that disposing this node also disposes them.
            disposable.add((Disposable)newChild);
        }

        return this;
    }

    @Override
    public synchronized boolean unattachChild(final GraphNode newChild) {
        boolean wasUnattached = super.unattachChild(newChild);
        // The composite is touched only if the child was really attached. Its remove also disposes
        // the detached child.
        if(wasUnattached && newChild instanceof Disposable) {
            disposable.remove((Disposable)newChild);
        }

        return wasUnattached;
    }

    @Override
    public synchronized void clear() {
        // This must run before super.clear(): the view is live and would be empty afterwards.
        // Removing each child from the composite also disposes it.
        final List<GraphNode> children = getChildren();
        for (GraphNode child : children) {
            if(child instanceof Disposable) {
                disposable.remove((Disposable) child);
            }
        }

        super.clear();
    }

    @Override
    public void dispose() {
        // This disposes the tracked children but leaves the child list as it is.
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
