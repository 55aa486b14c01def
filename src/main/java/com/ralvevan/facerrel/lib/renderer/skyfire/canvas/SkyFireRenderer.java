package com.ralvevan.facerrel.lib.renderer.skyfire.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.renderer.skyfire.CanvasRenderer;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCache;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCacheStrategy;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas renderer: each update turns the SceneGraph into a queue of render instructions
 * (through a {@link DrawCacheStrategy}), and each draw replays that queue on the given Canvas with
 * one shared Paint.
 */
public class SkyFireRenderer implements CanvasRenderer {

    private final DrawCacheStrategy<CanvasRenderInstruction> drawCacheStrategy;
    private final Paint paint = new Paint();
    private List<CanvasRenderInstruction> renderQueue = new ArrayList<>();

    public SkyFireRenderer(@NonNull DrawCacheStrategy<CanvasRenderInstruction> drawCacheStrategy) {
        this.drawCacheStrategy = drawCacheStrategy;
    }

    @Override
    public void updateDrawCache(SceneGraph sceneGraph) {
        final List<CanvasRenderInstruction> queue;
        if (sceneGraph != null) {
            final DrawCache<CanvasRenderInstruction> drawCache = drawCacheStrategy.generate(sceneGraph);
            queue = drawCache != null ? drawCache.getRenderQueue() : new ArrayList<CanvasRenderInstruction>();
        } else {
            queue = new ArrayList<>();
        }
        synchronized (this) {
            renderQueue = queue;
        }
    }

    @Override
    public synchronized void draw(Canvas canvas) throws InterruptedException {
        paint.reset();
        for (CanvasRenderInstruction instruction : renderQueue) {
            if (Thread.interrupted()) {
                throw new InterruptedException("Frame interrupted while drawing.");
            }
            instruction.render(canvas, paint);
        }
    }

    @Override
    public synchronized void shutdown() {
        drawCacheStrategy.flushCache();
        renderQueue = new ArrayList<>();
    }
}
