package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ralvevan.facerrel.lib.engine.RenderRunnable;
import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.CanvasEngine;
import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngine;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.engine.util.FrameRateListener;
import com.ralvevan.facerrel.lib.renderer.thread.RenderThreadHandler;

/**
 * A RenderView is a rudimentary view which renders a scene to a Canvas using
 * a simplified API.
 */
public abstract class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The RenderThread runnable which repeatedly executes.
     * Only one RenderThread will be executed here.
     */
    public RenderThreadHandler renderThread = null;

    /**
     * The renderer holding rendered frames and scheduled tasks
     */
    public final CanvasEngine sceneRenderer = this.createSceneRenderer();

    /**
     * @return An instance of some base rendering class, this is implementation specific.
     */
    public abstract ClearSkyEngine createSceneRenderer();

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable(android.graphics.SurfaceTexture, int, int)
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        
        // Create or resume a new rendering thread
        this.restartRenderThread();

        // Update screen width/height
        // The new size is stored after the thread is restarted.
        RenderEnvironment.getInstance().setCanvasSize(width, height);

    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureDestroyed(android.graphics.SurfaceTexture)
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        
        // Only an active thread is shut down and dropped. An inactive one is kept, and
        // restartRenderThread later gives it a new canvas holder.
        synchronized (RenderView.this) {
            // Shutdown the thread
            if (renderThread != null && renderThread.isStarted()) {
                this.renderThread.terminate();
                this.renderThread = null;
            }

        }
        
        // Returning true lets the TextureView release the SurfaceTexture after this call.
        return true;
    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture, int, int)
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
        // Create or resume a new rendering thread
        this.restartRenderThread();

        // Update screen width/height
        RenderEnvironment.getInstance().setCanvasSize(width, height);

    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureUpdated(android.graphics.SurfaceTexture)
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        
    }
    
    /**
     * Restart the render thread, whether it is null or not.
     */
    public final void restartRenderThread() {
        
        // This has three cases. With no thread, it creates one and attaches a holder. With an
        // active thread, it resumes. With an inactive thread, it attaches a new holder to the
        // existing thread.
        synchronized (this) {

            // Create or resume a new rendering thread
            if(this.renderThread == null) {
                
            	// Create a new rendering thread
                this.renderThread = new RenderThreadHandler();
                this.renderThread.start(new RenderViewCanvasHolder(this.sceneRenderer));
            }else if(this.renderThread.isStarted()) {
                
                this.renderThread.resume();
            } else {
            	
                this.renderThread.start(new RenderViewCanvasHolder(this.sceneRenderer));
            }

            
        }
        
    }

    /**
     * Configure a SceneGraph to apply to the SceneRenderer contained by this View.
     * If a RenderThread is available it is resumed for a non-null scene and paused otherwise.
     *
     * @param scene the SceneGraph holding the collection of sprites to render.
     */
    public void setSceneGraph(SceneGraph scene) {

        if (this.sceneRenderer != null) {

            // A null scene keeps the previous graph in the renderer but pauses the thread.
            if(scene != null) {

                // Set the scene graph under the renderer's lock
                // The engine assigns the graph under its own lock, which is also held while taps are
                // dispatched against it.
                this.sceneRenderer.setSceneGraph(scene);
            }

            if (this.renderThread != null) {

                if(scene != null) {

                    // Resume the render thread
                    this.renderThread.resume();
                } else {

                    // Pause the render thread
                    this.renderThread.pause();
                }

            }

        }


    }

    /**
     * Create a RenderView from some standard View XML Attributes
     *
     * @param context the context for this View
     * @param attrs A collection of attributes, found in the layout properties XML for this type of view.
     */
    public RenderView(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one, with null attrs and defStyle 0
        // as needed.
        this(context, attrs, 0);
    }

    /**
     * Create a RenderView from some standard View XML Attributes
     *
     * @param context the context for this View
     * @param attrs A collection of attributes, found in the layout properties XML for this type of view.
     * @param defStyle
     */
    public RenderView(Context context, AttributeSet attrs, int defStyle) {

        // RenderView's field initializer runs after this super call returns and invokes
        // createSceneRenderer before any subclass constructor body.
        super(context, attrs, defStyle);

        // The view listens to its own texture events. Without this, no render thread is ever
        // started.
        this.setSurfaceTextureListener(this);

    }

    /**
     * Create a RenderView with default values for styling/xml
     *
     * @param context the context for this View
     */
    public RenderView(Context context) {
        this(context, null);
    }
    
    /**
     * Configure a FrameRateListener to receive callbacks triggered by the SceneRenderer
     * contained by this View.
     * 
     * @param listener the FrameRateListener to configure.
     */
    public void setFrameRateListener(FrameRateListener listener) {

        this.sceneRenderer.attachFrameRateListener(listener);

    }
    
    /**
     * A CanvasHolder which obtains and releases Canvas objects from this TextureView.
     */
    public final class RenderViewCanvasHolder extends RenderRunnable {

        /**
         * @param renderer
         */
        public RenderViewCanvasHolder(CanvasEngine renderer) {
            super(renderer);
        }

        /**
         * TextureView returns null when the canvas cannot be locked, for example before the
         * texture is available.
         */
        @Override
        protected final Canvas lockCanvas() {

            // Create a synchronous lock on a canvas
            return RenderView.this.lockCanvas();
        }

        /**
         * This must be paired with a successful obtainCanvas.
         */
        @Override
        protected final void unlockCanvas(final Canvas c) {

            // Release the synchronous canvas back to the view
            RenderView.this.unlockCanvasAndPost(c);
        }
    	
    }

}
