package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache;

import java.util.List;

/**
 * A Draw Cache allows rendered objects on-screen to draw to an Android Canvas object more
 * efficiently using their associated render instructions rather than traversing the scene graph
 * every frame.
 */
public interface DrawCache<T> {

    /**
     * Returns a list of render instructions contained within this draw cache.
     *
     * @return A list of render instructions contained within this draw cache.
     */
    List<T> getRenderQueue();
}
