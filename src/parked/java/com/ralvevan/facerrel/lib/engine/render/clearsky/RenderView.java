package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import unnamed.BaseRenderer;
import unnamed.CanvasHolder;
import unnamed.ClipStateManager;
import unnamed.FrameRateListener;
import unnamed.RenderThread;
import unnamed.SceneGraph;
import unnamed.SceneRenderer;

/**
 * A RenderView is a rudimentary view which renders a scene to a Canvas using
 * a simplified API.
 */
public abstract class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The RenderThread runnable which repeatedly executes.
     * Only one RenderThread will be executed here.
     */
    public RenderThread renderThread = null;

    /**
     * The renderer holding rendered frames and scheduled tasks
     */
    public final BaseRenderer sceneRenderer = this.createSceneRenderer();

    /**
     * @return An instance of some base rendering class, this is implementation specific.
     */
    public abstract SceneRenderer createSceneRenderer();

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable(android.graphics.SurfaceTexture, int, int)
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        
        // Create or resume a new rendering thread
        this.restartRenderThread();

        // Update screen width/height
        ClipStateManager manager = ClipStateManager.instance;
        // The new size is stored after the thread is restarted, under the manager lock.
        if (manager != null) {
            synchronized (manager) {
                manager.width = width;
                manager.height = height;
            }
        }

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
            if (renderThread != null && renderThread.isActive()) {
                this.renderThread.shutdown();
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
        ClipStateManager manager = ClipStateManager.instance;
        if (manager != null) {
            synchronized (manager) {
                manager.width = width;
                manager.height = height;
            }
        }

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
                this.renderThread = new RenderThread();
                this.renderThread.setCanvasHolder(new RenderViewCanvasHolder(this.sceneRenderer));
            }else if(this.renderThread.isActive()) {
                
                this.renderThread.resume();
            } else {
            	
                this.renderThread.setCanvasHolder(new RenderViewCanvasHolder(this.sceneRenderer));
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
                SceneRenderer renderer = (SceneRenderer) this.sceneRenderer;
                // The graph is assigned under the renderer lock, which is also held while taps are
                // dispatched against sceneGraph.
                synchronized (renderer) {
                    renderer.sceneGraph = scene;
                }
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

        ((SceneRenderer) this.sceneRenderer).frameRateMonitor.addListener(listener);

    }
    
    /**
     * A CanvasHolder which obtains and releases Canvas objects from this TextureView.
     */
    public final class RenderViewCanvasHolder extends CanvasHolder {

        /**
         * @param renderer
         */
        public RenderViewCanvasHolder(BaseRenderer renderer) {
            super(renderer);
        }

        /**
         * TextureView returns null when the canvas cannot be locked, for example before the
         * texture is available.
         */
        @Override
        public final Canvas obtainCanvas() {

            // Create a synchronous lock on a canvas
            return RenderView.this.lockCanvas();
        }

        /**
         * This must be paired with a successful obtainCanvas.
         */
        @Override
        public final void releaseCanvas(final Canvas c) {

            // Release the synchronous canvas back to the view
            RenderView.this.unlockCanvasAndPost(c);
        }
    	
    }

}
