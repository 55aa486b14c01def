package com.ralvevan.facerrel.lib.engine.render.clearsky

import android.content.Context
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import java.lang.ref.WeakReference
import unnamed.CanvasRendererBase
import unnamed.FrameRateListener
import unnamed.RenderEngine
import unnamed.RenderHost
import unnamed.RenderThread
import unnamed.SceneGraph
import unnamed.SharedRenderLock

/**
 * This class is an extension of the [TextureView] class which has been specialized for
 * rendering. Frames supplied by a [RenderHost] are drawn on a dedicated [RenderThread],
 * using canvases locked from this View's surface.
 */
abstract class RenderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener
{
  /**
   * This instance of [RenderHost] supplies the frames drawn by the View's [RenderThread].
   * */
  private val engine: RenderHost  = createEngine()

  /** Represents the running Rendering [Thread] used by this View. */
  private var renderThread: RenderThread? = null
    set(value) { field = value }


  /**
   * Registers this View as the listener for its own [SurfaceTexture] events.
   */
  init {
    // Without this, none of the surface callbacks below are delivered and no render thread is ever
    // started.
    surfaceTextureListener = this
  }


  /**
   * Creates the engine used by this View. It is called once, while the View is
   * being constructed.
   */
  abstract fun createEngine(): RenderEngine


  /**
   * This method ensures that the View is rendering frames: a new [RenderThread] is created
   * and started if there is none, a started one is resumed, and an unstarted one is started.
   *
   * @see [RenderThread]
   */
  @Suppress("RedundantModalityModifier")
  final fun ensureRendering() {
    // Holding the View's monitor stops onSurfaceTextureDestroyed from swapping renderThread while
    // it is checked and started.
    synchronized (this) {
      val thread = renderThread
      if (thread == null) {
        val newThread = RenderThread()
        renderThread = newThread
        newThread.start(CanvasRenderer(engine))
      }
      else {
        // A non-null renderer marks a started thread; it is read under the thread's own monitor.
        val isStarted = synchronized (thread) { thread.renderer != null }
        if (isStarted) {
          thread.resume()
        }
        else {
          // A thread kept after a destroy without ever being started gets its first renderer here.
          thread.start(CanvasRenderer(engine))
        }
      }
    }
  }


  /**
   * This method is called whenever the View receives a [android.graphics.SurfaceTexture].
   * It calls [ensureRendering] and then briefly acquires the shared render lock, if there is one.
   *
   * @see [RenderThread]
   */
  @Suppress("RedundantModalityModifier")
  final override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    ensureRendering()

    // Entering and leaving the shared lock at once makes this callback wait until its current
    // holder lets go.
    SharedRenderLock.current?.let { lock -> synchronized(lock) { } }
  }


  /**
   * This method is called when our View's [android.graphics.SurfaceTexture] is destroyed.
   * A started [RenderThread] is released and dropped, so that a new one is created the next
   * time rendering is needed. Always returns true so that the surface is released.
   *
   * @see [RenderThread]
   */
  @Suppress("RedundantModalityModifier")
  final override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    // An unstarted thread is kept, so ensureRendering starts it later instead of building a new
    // one.
    synchronized (this) {
      renderThread?.let { thread ->
        val isStarted = synchronized(thread) { thread.renderer != null }

        if (isStarted) {
          thread.release()
          renderThread = null
        }
      }
    }
    // Returning true tells TextureView the surface texture may be released now.
    return true
  }


  /**
   * This method executes whenever the [android.graphics.SurfaceTexture] is resized.
   * It calls [ensureRendering] and then briefly acquires the shared render lock, if there is one.
   *
   * @see [RenderThread]
   */
  @Suppress("RedundantModalityModifier")
  final override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    ensureRendering()

    SharedRenderLock.current?.let { lock -> synchronized(lock) { } }
  }


  /**
   * This method is called whenever data from the View's [android.graphics.SurfaceTexture]
   * instance is updated. No custom handling is needed here.
   */
  @Suppress("RedundantModalityModifier")
  final override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { }


  /**
   * This method adds a [FrameRateListener] to the frame rate meter of this View's engine.
   * The provided [FrameRateListener] will be referenced through weak references so that it
   * (and, by proxy, any context/resources) can be garbage-collected when required by the JVM.
   */
  open fun setFrameRateListener(listener: FrameRateListener) {
    (engine as RenderEngine).frameRateMeter.apply {
      // The listener list is guarded by the frame rate meter's own monitor.
      synchronized(this) {
        listeners.add(WeakReference(listener))
      }
    }
  }


  /**
   * Resumes rendering when a scene graph is given and pauses it when null is given.
   */
  open fun setSceneGraph(sceneGraph: SceneGraph?) {
    // engine is a non-null val, so this block always runs.
    engine?.let { engine ->
      if (sceneGraph != null) {
        // The empty block waits until no other thread holds the engine's monitor before resuming.
        synchronized(engine) { }
      }
      renderThread?.let { thread ->
        when (sceneGraph) {
          // With no render thread yet, the scene graph change neither pauses nor resumes anything.
          null -> thread.pause()
          else -> thread.resume()
        }
      }
    }
  }



  //--[CLASS]------------------------------------------------------------------------


  /**
   * Renderer that draws on canvases locked from this View and posts them back to it.
   */
  inner class CanvasRenderer(engine: RenderHost)
    : CanvasRendererBase(engine)
  {
    /**
     * Each canvas taken from lockCanvas must come back through postCanvas for the frame to appear.
     */
    final override fun obtainCanvas(): Canvas = lockCanvas()


    final override fun postCanvas(targetCanvas: Canvas) = unlockCanvasAndPost(targetCanvas)
  }
}
