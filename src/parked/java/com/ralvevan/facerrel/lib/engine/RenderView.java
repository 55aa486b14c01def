package com.ralvevan.facerrel.lib.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.SceneGraph;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.renderer.thread.RenderThreadHandler;

/**
 * This class combines a {@link CanvasEngine} with a Surface to produce a renderable
 * View within a given context.
 */
public abstract class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

    //Current threaded renderer for canvas operations
    private RenderThreadHandler threadHandler;

    //Current CanvasEngine for the view
    private final CanvasEngine engine;

    /**
     * Create a new RenderView within the given context.
     * @param context - A valid application context.
     */
    public RenderView(Context context) {
        this(context, null);
    }

    /**
     * Create a new RenderView within the given context.
     * @param context - A valid application context.
     * @param attrs - The AttributeSet used to initialize this View's attributes.
     */
    public RenderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create a new RenderView within the given context.
     * @param context - A valid application context.
     * @param attrs - The AttributeSet used to initialize this View's attributes.
     * @param defStyleAttr - The XML View style attribute used to initialize this View.
     */
    public RenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createRenderEngine runs inside the constructor, before any subclass field initializers
        // have run.
        this.engine = this.createRenderEngine(context);
        // The view is its own SurfaceTextureListener, so rendering starts only once the texture is
        // available.
        this.setSurfaceTextureListener(this);
    }

    /**
     * Create a new RenderView within the given context.
     * @param context - A valid application context.
     * @param attrs - The AttributeSet used to initialize this View's attributes.
     * @param defStyleAttr - The XML View style attribute used to initialize this View.
     * @param defStyleRes - The XML Resource style ID used to initialize this View.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.engine = this.createRenderEngine(context);
        this.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A texture becoming available starts a new handler or resumes an existing one. The size
        // is updated after that.
        startThreadHandler();
        this.updateCanvasSize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A size change goes through the same start path, so a started handler is only resumed,
        // not started twice.
        startThreadHandler();
        this.updateCanvasSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopThreadHandler();
        // Returning true tells TextureView that no rendering happens after this point and the
        // texture may be released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //Do nothing
    }

    /**
     * Pause the receiving view and trigger the necessary background components.
     */
    public void pause() {
        if(threadHandler != null) {
            this.threadHandler.pause();
        }

        // Pausing also shuts the engine down, and resume only resumes the handler, so it does not
        // recreate the engine.
        this.engine.shutdown();
    }

    /**
     * Resume the pausing view and trigger the necessary background components.
     */
    public void resume() {
        if(this.threadHandler != null) {
            this.threadHandler.resume();
        }
    }

    /**
     * Shut the view down and stop the rendering thread.
     */
    public void shutdown() {
        if(this.threadHandler != null) {
            this.threadHandler.terminate();
        }

        this.engine.shutdown();
    }

    /**
     * Start the RenderHandler's execution lifecycle
     */
    protected synchronized void startThreadHandler() {
        // There are three cases: no handler, so create and start one; a started handler, so resume
        // it; an existing handler that is not started, so start it with a fresh runnable.
        if(threadHandler == null) {
            this.threadHandler = new RenderThreadHandler();
            this.threadHandler.start(new RenderViewRunnable(engine));
        } else if(threadHandler.isStarted()) {
            this.threadHandler.resume();
        } else {
            this.threadHandler.start(new RenderViewRunnable(engine));
        }
    }

    /**
     * Stop the RenderHandler's execution lifecycle.
     */
    protected synchronized void stopThreadHandler() {
        // Only a started handler is terminated and dropped. The next texture availability then
        // creates a new one.
        if(threadHandler != null && threadHandler.isStarted()) {
            this.threadHandler.terminate();
            this.threadHandler = null;
        }
    }

    /**
     * Update the static canvas size.
     * @param width - The canvas width.
     * @param height - The canvas height.
     */
    protected void updateCanvasSize(int width, int height) {
        //Update the Canvas Size Statically
        final RenderEnvironment environment = RenderEnvironment.getInstance();
        if(environment != null) {
            environment.setCanvasSize(width, height);
        }
    }

    /**
     * Set the current rendering SceneGraph for the receiver.
     * @param graph - The scene graph to load.
     */
    public void setSceneGraph(SceneGraph graph) {
        if(engine != null) {
            // A null graph does not clear the engine's graph; it only pauses the handler.
            if(graph != null) {
                this.engine.setSceneGraph(graph);
            }
            if(this.threadHandler != null) {
                if(graph != null) {
                    this.threadHandler.resume();
                } else {
                    this.threadHandler.pause();
                }
            }
        }
    }

    /**
     * Notify/emit currently measured frame rates to the given listener at a perceived interval.
     * @param listener - The listener to emit events to.
     */
    public void setFrameRateListener(FrameRateListener listener) {
        this.engine.attachFrameRateListener(listener);
    }

    /**
     * Create a new implementation of the {@link CanvasEngine} for rendering.
     * @return a valid implementation.
     */
    protected abstract CanvasEngine createRenderEngine(final Context context);

    /**
     * A {@link RenderRunnable} implementation that interfaces a receiving {@link CanvasEngine}
     * with a {@link RenderView}.
     */
    protected class RenderViewRunnable extends RenderRunnable {

        /**
         * Trigger the super calls
         * @param engine - The engine to render.
         */
        public RenderViewRunnable(@NonNull CanvasEngine engine) {
            super(engine);
        }

        @Override
        protected Canvas lockCanvas() {
            // TextureView.lockCanvas returns null when the surface is not available.
            return RenderView.this.lockCanvas();
        }

        @Override
        protected void unlockCanvas(Canvas canvas) {
            // A null canvas is never posted.
            if(canvas != null) {
                RenderView.this.unlockCanvasAndPost(canvas);
            }
        }
    }
}
