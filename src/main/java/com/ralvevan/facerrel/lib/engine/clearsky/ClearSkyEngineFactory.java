/*
 * Supplies ClearSkyEngine instances backed by a SkyFire renderer with a simple draw-cache
 * strategy.
 */
package com.ralvevan.facerrel.lib.engine.clearsky;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.SkyFireRenderer;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.SimpleCanvasDrawCacheStrategy;

/**
 * A central factory class for standardizing and sharing ClearSkyEngine instances
 * across the application.
 *
 */
public class ClearSkyEngineFactory {

    /**
     * Built once when the class loads; every caller of getDefaultEngineInstance shares it.
     */
    private static final ClearSkyEngine engineInstance
            = new ClearSkyEngine(new SkyFireRenderer(new SimpleCanvasDrawCacheStrategy()));

    public static ClearSkyEngine getDefaultEngineInstance() {
        return engineInstance;
    }

    /**
     * Each call returns an independent engine with its own renderer and cache.
     */
    public static ClearSkyEngine createEngineInstance() {
        return new ClearSkyEngine(new SkyFireRenderer(new SimpleCanvasDrawCacheStrategy()));
    }
}
