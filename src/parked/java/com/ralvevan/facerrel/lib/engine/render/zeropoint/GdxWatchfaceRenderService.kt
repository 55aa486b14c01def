package com.ralvevan.facerrel.lib.engine.render.zeropoint

import android.support.wearable.watchface.WatchFaceService
import android.view.SurfaceHolder
import android.view.WindowInsets
import com.badlogic.gdx.backends.android.GdxWatchfaceService
import unnamed.ClipStateManager
import unnamed.PowerState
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
        ClipStateManager.setClipMode(ClipStateManager.ClipMode.ROUND)
        ClipStateManager.setDisplayState(ClipStateManager.DisplayState.ACTIVE)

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
            if (insets != null) ClipStateManager.setClipMode(if (insets.isRound) ClipStateManager.ClipMode.ROUND else ClipStateManager.ClipMode.SQUARE)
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
        // The display state is switched to AMBIENT before the SLEEP power state is sent, so it
        // already reads AMBIENT when that notification goes out.
        ClipStateManager.setDisplayState(ClipStateManager.DisplayState.AMBIENT)
        ClipStateManager.stateReference.get()
        ClipStateManager.powerStateListener.onPowerStateChanged(PowerState.SLEEP)

        javaClass.simpleName
    }

    /**
     * Shuts down the runtime and wakes the clip state manager.
     */
    final override fun d() {

        // The runtime is shut down before the clip state manager is woken, so waking happens with
        // no runtime left running.
        RuntimeManager.getInstance(applicationContext).shutdown()

        ClipStateManager.wake()

        javaClass.simpleName
    }
}
