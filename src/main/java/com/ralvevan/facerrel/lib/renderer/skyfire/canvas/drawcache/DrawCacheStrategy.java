package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache;

import com.ralvevan.facerrel.lib.engine.SceneGraph;

/**
 * A DrawCache generator implementation.
 *
 */
public interface DrawCacheStrategy<T> {

    /**
     * Generates a new DrawCache based on the provided SceneGraph.
     *
     * @param sceneGraph A SceneGraph to generate a new DrawCache from.
     * @return The new DrawCache, generated from the provided SceneGraph.
     */
    DrawCache<T> generate(SceneGraph sceneGraph);

    /**
     * Flush any cached results and generate a new DrawCache on the next request.
     */
    void flushCache();
}
