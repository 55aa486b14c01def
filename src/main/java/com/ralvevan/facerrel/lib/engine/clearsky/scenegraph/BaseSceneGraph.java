package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A basic SceneGraph implementation with support for adding/removing a root SceneNode and
 * notifying that root SceneNode of update events.
 */
public class BaseSceneGraph implements SceneGraph {

    /**
     * The root SceneNode to traverse.
     */
    private SceneNode rootNode = null;

    /**
     * The current attach point in the graph
     */
    private SceneNode attachPoint = null;

    /**
     * A {@link CompositeDisposable} for maintaining references to any disposable objects within the graph.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean update(final long timestamp) {
        // With no root set, nothing is traversed and the graph reports that nothing was updated.
        if(rootNode != null) {
            return rootNode.update(timestamp);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setRootNode(@NonNull final SceneNode newRoot) {
        // Setting the same root again skips the bookkeeping, so the current root is neither
        // removed nor disposed.
        if(newRoot != rootNode) {
            if(rootNode != null) {
                // CompositeDisposable.remove also disposes what it removes, so a replaced root is
                // disposed and should not be reused.
                disposable.remove(rootNode);
            }

            // If this graph is already disposed, the composite disposes the new root at once.
            disposable.add(newRoot);
        }

        rootNode = newRoot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized SceneNode getRootNode() {
        return rootNode;
    }

    /**
     * Sets the current attach point in the graph.
     */
    public synchronized void setAttachPoint(SceneNode sceneNode) {
        attachPoint = sceneNode;
    }

    /**
     * Returns the current attach point in the graph.
     */
    public synchronized SceneNode getAttachPoint() {
        return attachPoint;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Disposing the graph disposes the current root through the composite.
        disposable.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
