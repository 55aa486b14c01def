package com.ralvevan.facerrel.lib.renderer.skyfire;

import android.graphics.Canvas;

import com.ralvevan.facerrel.lib.engine.SceneGraph;

/**
 * A rendering implementation for Skyfire -> renders for Android native Canvas objects.
 */
public interface CanvasRenderer {

    /**
     * Updates the internal, high-performance drawing cache used for fast rendering to an Android
     * {@link android.graphics.Canvas} object.
     *
     * @param sceneGraph The {@link SceneGraph} to recompile the draw cache from.
     */
    void updateDrawCache(SceneGraph sceneGraph);

    /**
     * Draw the current display state to an Android {@link android.graphics.Canvas}.
     *
     * @param canvas An Android graphics canvas for the {@link com.ralvevan.facerrel.lib.engine.clearsky.RenderRunnable} to render to.
     */
    void draw(Canvas canvas) throws InterruptedException;

    /**
     * Shutdown this renderer and all threads associated with it.
     */
    void shutdown();
}
