/*
 * Parses a four-layer face with DefaultLegacyParser and draws one frame with a ClearSky engine
 * onto a canvas that records path colours and texts instead of drawing. A stub script engine fills
 * in the time tags with fixed values. Render mode is state on the process-wide RenderEnvironment,
 * so @After puts it back to ACTIVE after the ambient test.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngineFactory
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultLegacyParserTest {

    /** Keeps what the engine draws. */
    private class RecordingCanvas : Canvas() {
        /**
         * Only the strings are kept; drawing is not delegated to Canvas, so nothing is rasterized.
         */
        val texts = ArrayList<String>()
        /**
         * A circle shape reaches the canvas as a path, so this list records one colour per shape
         * drawn.
         */
        val pathColors = ArrayList<Int>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(text)
        }
        override fun drawPath(path: Path, paint: Paint) {
            pathColors.add(paint.color)
        }
    }

    /** The face's time tags, at a fixed time. */
    private val clock = object : ScriptEngine<String, String> {
        override fun update(currentTimeMillis: Long) {}
        // Replaces only #DH# and #Dm#, so "#DH#:#Dm#" always evaluates to "10:09" whatever time
        // update was given.
        override fun evaluate(script: String): String = script.replace("#DH#", "10").replace("#Dm#", "09")
    }

    /**
     * Only the text layer has low_power set, which makes it the one layer expected in ambient
     * mode.
     */
    private val face = JSONArray("""[
        {"type": "shape", "shape_type": "0", "radius": "50", "x": "160", "y": "160", "color": "${Color.RED}", "opacity": "100"},
        {"type": "text", "text": "#DH#:#Dm#", "size": "40", "x": "160", "y": "200", "color": "-1", "low_power": true},
        {"type": "image", "hash": "missing.png", "x": "0", "y": "0", "width": "10", "height": "10"},
        {"type": "shape", "shape_type": "0", "radius": "10", "is_mask": true, "uid": "m1"}
    ]""")

    @After
    fun awake() = RenderEnvironment.getInstance().setRenderMode(RenderEnvironment.RenderMode.ACTIVE)

    private fun drawFrame(): RecordingCanvas {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The nulls fill the parser arguments this face does not use.
        val parser = object : DefaultLegacyParser(context, LegacyParserContext(clock, null, null), 320f, 320f, null) {}
        val engine = ClearSkyEngineFactory.createEngineInstance()
        engine.setSceneGraph(parser.parse(face)!!)
        // Updated before drawing so the layers' scripts are evaluated for this frame.
        engine.update(System.currentTimeMillis())
        val canvas = RecordingCanvas()
        // Binds the engine to the recording canvas for the draw call that follows.
        engine.startCanvasTransaction(canvas)
        engine.draw()
        return canvas
    }

    @Test
    fun layersAreDrawnInOrderWithTheirScriptsEvaluated() {
        // Sets the 320 by 320 canvas size that the layers' coordinates assume, before the frame is
        // drawn.
        RenderEnvironment.getInstance().setCanvasSize(320, 320)
        val canvas = drawFrame()

        // The circle in its color, then the text with its tags filled in; the image whose file
        // cannot be had and the mask layer draw nothing of their own.
        assertEquals(listOf(Color.RED), canvas.pathColors)
        assertEquals(listOf("10:09"), canvas.texts)
    }

    @Test
    fun ambientModeShowsOnlyTheLayersEnabledForIt() {
        // In ambient mode the circle is skipped and only the low_power text is drawn.
        RenderEnvironment.getInstance().setRenderMode(RenderEnvironment.RenderMode.AMBIENT)
        val canvas = drawFrame()

        assertEquals(emptyList<Int>(), canvas.pathColors)
        assertEquals(listOf("10:09"), canvas.texts)
    }
}
