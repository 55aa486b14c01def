package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;

/**
 * Manages the scene's graph of SceneNodes. This class is responsible for managing the node
 * hierarchy and coordinating updates before the scene is passed onto a renderer.
 */
public interface SceneGraph {

    /**
     * Updates the graph and all of its nodes, dependencies, etc. with the current system time. This
     *      method should be invoked at least once prior to rendering each frame.
     * @param currentTimeMillis The current system time in milliseconds.
     */
    void update(long currentTimeMillis);

    /**
     * @return The scene's root node.
     */
    SceneNode getRootNode();

    /**
     * Set the root node.
     * @param rootNode The new root node.
     */
    void setRootNode(SceneNode rootNode);
}
