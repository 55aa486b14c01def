package com.ralvevan.facerrel.lib.engine.render.zeropoint

import android.support.wearable.watchface.WatchFaceService
import android.view.SurfaceHolder
import android.view.WindowInsets
import com.badlogic.gdx.backends.android.GdxWatchfaceService
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import unnamed.RuntimeManager

/**
 * An Android Wear watch face service that renders through [GdxWatchfaceService].
 */
open class GdxWatchfaceRenderService :
    GdxWatchfaceService() {

    /**
     * The round clip and active display are set before the engine is built, so they hold until
     * onApplyWindowInsets reports the real screen shape.
     */
    override fun onCreateEngine(): WatchFaceService.Engine {

        // Start with a round clip and an active display
        RenderEnvironment.getInstance().clipMode = RenderEnvironment.ClipMode.ROUND
        RenderEnvironment.getInstance().renderMode = RenderEnvironment.RenderMode.ACTIVE

        return RenderEngine()
    }

    /**
     * The engine of this service, built on [GdxWatchfaceService.a].
     */
    open inner class RenderEngine : a() {

        override fun onCreate(holder: SurfaceHolder?) {
            super.onCreate(holder)
            throw NullPointerException()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, sizeX: Int, sizeY: Int) {
            super.onSurfaceChanged(holder, format, sizeX, sizeY)
            throw NullPointerException()
        }

        /**
         * Sets the clip mode to match the shape of the screen.
         */
        final override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)
            // Null insets leave the clip mode as it was, so the round default set in
            // onCreateEngine stays in place.
            if (insets != null) RenderEnvironment.getInstance().clipMode = if (insets.isRound) RenderEnvironment.ClipMode.ROUND else RenderEnvironment.ClipMode.SQUARE
        }

        final override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            throw NullPointerException()
        }
    }

    final override fun onDestroy() {
        throw NullPointerException()
    }

    final override fun b() {
        throw NullPointerException()
    }

    /**
     * Switches the display state to ambient and puts the power state to sleep.
     */
    final override fun c() {
        // Entering AMBIENT tells the wake listeners that the device sleeps, so the mode already
        // reads AMBIENT when that notification goes out.
        RenderEnvironment.getInstance().renderMode = RenderEnvironment.RenderMode.AMBIENT

        javaClass.simpleName
    }

    /**
     * Shuts down the runtime and wakes the render environment.
     */
    final override fun d() {

        // The runtime is shut down before the render environment is woken, so waking happens with
        // no runtime left running.
        RuntimeManager.getInstance(applicationContext).shutdown()

        RenderEnvironment.getInstance().renderMode = RenderEnvironment.RenderMode.ACTIVE
        RenderEnvironment.getInstance().onDeviceWake()

        javaClass.simpleName
    }
}
