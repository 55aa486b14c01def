/*
 * Contract for a canvas renderer: callers set a scene graph, advance it with update for each loop
 * tick, paint it with draw, and release it with shutdown.
 */
package com.ralvevan.facerrel.lib.engine;

import android.graphics.Canvas;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.SceneGraph;

public interface CanvasEngine {

    public void update(long loopTick);

    public void setSceneGraph(final SceneGraph graph);

    public void attachFrameRateListener(final FrameRateListener listener);

    /**
     * Declared to throw InterruptedException, so the render loop calling it must handle an
     * interrupted wait.
     */
    public void draw(final Canvas canvas) throws InterruptedException;

    void shutdown();
}
