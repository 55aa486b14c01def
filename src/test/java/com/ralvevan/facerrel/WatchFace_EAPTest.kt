/*
 * Renders WatchFace_EAP's engine onto an in-memory bitmap with native graphics and checks the
 * pixel at the face's center. Each test writes a face to Facer/sync (a description, empty settings
 * and a layout) and starts the service. It then drives the engine through create, surface
 * creation, a 320x320 surface change and visibility, and advances the main looper until the
 * circle's blue is painted.
 */
package com.ralvevan.facerrel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The legacy standalone face draws the face synced to the watch's Facer/sync folder on the
 * surface the host hands its engine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFace_EAPTest {

    /** The host's surface: a bitmap that each frame is drawn on. */
    private class BitmapSurfaceHolder(val bitmap: Bitmap) : SurfaceHolder {
        /**
         * Always reports valid; frames reach the bitmap through lockCanvas, not through this
         * surface.
         */
        private val surface = object : Surface(SurfaceTexture(0)) {
            override fun isValid() = true
        }
        /**
         * Each lock hands out a new Canvas over the same bitmap, so every frame lands in it and
         * unlockCanvasAndPost has nothing left to do.
         */
        override fun lockCanvas(): Canvas = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        /**
         * The frame matches the bitmap, 320 by 320 here, which gives the engine its drawing size.
         */
        override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
        override fun getSurface() = surface
        override fun isCreating() = false
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    /**
     * 320 by 320, so (160,160) is the center where the shape layers are placed.
     */
    private val holder = BitmapSurfaceHolder(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888))

    @Test
    fun theSyncedFaceIsDrawnOnTheWatchSurface() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/sync")
        face.mkdirs()
        File(face, "description.json").writeText("""{"title": "Synced", "id": "sync", "watch_type": 0}""")
        File(face, "watchface_settings.json").writeText("{}")
        // A circle layer centered at (160,160) with radius 150, so its fill covers the sampled
        // pixel; the color is written as Color.BLUE's int value.
        File(face, "watchface.json").writeText("""[{"type": "shape", "shape_type": "0", "x": "160", "y": "160",
            "r": "0", "sides": "0", "radius": "150", "color": "${Color.BLUE}", "opacity": "100"}]""")

        val service = Robolectric.setupService(WatchFace_EAP::class.java)
        // The cast gives access to the engine's lifecycle callbacks, which are called below in the
        // order a host calls them.
        val engine = service.onCreateEngine() as MyWatchFaceService.Engine
        engine.onCreate(holder)
        // The host reports the face as shown.
        ReflectionHelpers.setField(engine, "mReportedVisible", true)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 0, 320, 320)
        engine.onVisibilityChanged(true)

        var center = 0
        // 100 rounds of 20 ms add up to two seconds of looper time for the engine's posted draws
        // to run; center keeps the last pixel read.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            center = holder.bitmap.getPixel(160, 160)
            if (center == Color.BLUE) return@repeat
        }
        assertEquals("the synced face's circle is drawn in its color", Color.BLUE, center)
    }

    @Test
    fun aLabelWithoutRotationAndACircleWithoutSidesAreDrawn() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/sync")
        face.mkdirs()
        File(face, "description.json").writeText("""{"title": "Synced", "id": "sync", "watch_type": 0}""")
        File(face, "watchface_settings.json").writeText("{}")
        // A text layer with no rotation field, then a shape layer with no sides field; a blue
        // center pixel shows that drawing went past the label to the circle.
        File(face, "watchface.json").writeText("""[{"type": "text", "text": "12", "x": "160", "y": "40",
            "size": "20", "color": "${Color.WHITE}", "opacity": "100"}, {"type": "shape", "shape_type": "0",
            "x": "160", "y": "160", "r": "0", "radius": "150", "color": "${Color.BLUE}", "opacity": "100"}]""")

        val service = Robolectric.setupService(WatchFace_EAP::class.java)
        val engine = service.onCreateEngine() as MyWatchFaceService.Engine
        engine.onCreate(holder)
        ReflectionHelpers.setField(engine, "mReportedVisible", true)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 0, 320, 320)
        engine.onVisibilityChanged(true)

        var center = 0
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            center = holder.bitmap.getPixel(160, 160)
            if (center == Color.BLUE) return@repeat
        }
        assertEquals("the circle after the label is drawn in its color", Color.BLUE, center)
    }
}
