package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

/**
 * Builds a new instruction queue for every frame, walking the graph from its root; nothing is
 * kept between frames.
 */
public class SimpleCanvasDrawCacheStrategy implements DrawCacheStrategy<CanvasRenderInstruction> {

    @Override
    public DrawCache<CanvasRenderInstruction> generate(SceneGraph sceneGraph) {
        final ArrayDrawCache<CanvasRenderInstruction> drawCache = new ArrayDrawCache<>();
        final SceneNode root = sceneGraph != null ? sceneGraph.getRootNode() : null;
        if (root != null) {
            append(root, drawCache);
        }
        return drawCache;
    }

    // A renderable node lays down its whole subtree; a plain node hands on to its children.
    private void append(GraphNode node, ArrayDrawCache<CanvasRenderInstruction> drawCache) {
        if (node instanceof RenderCachable) {
            ((RenderCachable) node).computeRenderInstructions(drawCache.getRenderQueue());
        } else {
            for (GraphNode child : node.getChildren()) {
                append(child, drawCache);
            }
        }
    }

    @Override
    public void flushCache() {
    }
}
