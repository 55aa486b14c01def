package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple implementation of DrawCache that wraps an ArrayList for the internal render queue backing
 * store.
 *
 */
public class ArrayDrawCache<T> implements DrawCache<T> {

    private final List<T> renderQueue = new ArrayList<T>();

    /**
     * Default ArrayDrawCache constructor.
     */
    public ArrayDrawCache() {}

    /**
     * Appends the given draw cache element to the end of the render queue.
     *
     * @param cachable The draw cache element to append.
     */
    public void append(T cachable) {
        // Nulls are dropped, so consumers can walk the queue without null checks.
        if(cachable != null)
            renderQueue.add(cachable);
    }

    @Override
    public List<T> getRenderQueue() {
        // Returns the live list, not a copy. Caller changes alter this cache.
        return renderQueue;
    }
}
