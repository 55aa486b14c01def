/*
 * Advances a scene graph and draws it onto Android canvases through a renderer, counting every
 * completed draw as one frame. Each update moves the current scene graph forward and then
 * refreshes the renderer's draw cache from it. Drawing happens inside per-canvas transactions,
 * which hand the canvas to the same renderer. Scene graph replacement, updates, clicks and
 * shutdown all lock the engine, so they never interleave with each other.
 */
package com.ralvevan.facerrel.lib.engine.clearsky;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.dependency.concrete.FramerateTextDependency;
import com.ralvevan.facerrel.lib.engine.input.PointInBoundsClickTraverser;
import com.ralvevan.facerrel.lib.engine.util.FPSTracker;
import com.ralvevan.facerrel.lib.engine.util.FrameRateListener;
import com.ralvevan.facerrel.lib.renderer.skyfire.CanvasRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An implementation of {@link CanvasEngine} which updates a SceneGraph
 * and draws it through a {@link CanvasRenderer}, and which may be extended or
 * reconfigured.
 *
 */
public class ClearSkyEngine extends CanvasEngine {
    /**
     * Counts drawn frames through incrementFrameRate; listeners passed to attachFrameRateListener
     * are registered on this tracker.
     */
    private final FPSTracker fpsTracker = new FPSTracker();

    private final CanvasRenderer renderer;
    /**
     * Null until setSceneGraph is called; update skips the graph while it is null.
     */
    private SceneGraph sceneGraph;

    public ClearSkyEngine(@NonNull CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public synchronized void setSceneGraph(@NonNull SceneGraph sceneGraph) {
        this.sceneGraph = sceneGraph;
    }

    @Override
    public void attachFrameRateListener(@NonNull FrameRateListener frameRateListener) {
        fpsTracker.attachListener(frameRateListener);
    }

    @Override
    public synchronized void update(long currentTimeMillis) {
        if (sceneGraph != null) {
            sceneGraph.update(currentTimeMillis);
        }
        renderer.updateDrawCache(sceneGraph);
    }

    /**
     * Bumps both the shared static frame counter and this engine's own tracker, so both stay in
     * step with successful draws.
     */
    protected void incrementFrameRate() {
        FramerateTextDependency.onFrameRendered();
        fpsTracker.increment();
    }

    @NotNull
    @Override
    protected CanvasTransaction createTransaction(@Nullable Canvas canvas) {
        return new ClearSkyCanvasTransaction(canvas);
    }


    @Override
    public synchronized void shutdown() {
        renderer.shutdown();
    }

    @Override
    public synchronized void handleClickEvent(float posX, float posY) {
        final PointInBoundsClickTraverser clickTraverser = new PointInBoundsClickTraverser(posX, posY);
        clickTraverser.traverse(sceneGraph);
    }

    protected class ClearSkyCanvasTransaction extends CanvasTransaction {

        public ClearSkyCanvasTransaction(Canvas canvas) {
            super(canvas);
        }

        @Override
        public void draw() throws InterruptedException {
            final Canvas canvas = getCanvas();
            // A transaction without a canvas draws nothing and is not counted as a frame.
            if (canvas != null) {
                // Pass the canvas to the underlying renderer.
                renderer.draw(canvas);

                // On successful draw, increment the framerate counters...
                incrementFrameRate();
            }
        }
    }
}
