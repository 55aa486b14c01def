package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The canvas test screen, started by intent, builds its scene once laid out: the view is
 * cleared in its dark colour and the preview picture turns at the view's centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClearSkyCanvasTestActivityTest {

    @Test
    fun startedByIntentItDrawsThePreviewAtTheCentreOfItsClearedView() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClearSkyCanvasTestActivity::class.java)
        Robolectric.buildActivity(ClearSkyCanvasTestActivity::class.java, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val view = controller.get().clearSkyView.value
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

            // One frame of the view's engine, drawn on a bitmap in place of the view's surface.
            val engine = view.sceneRenderer
            engine.update(System.currentTimeMillis())
            val transaction = engine.startCanvasTransaction(Canvas(bitmap))
            engine.draw()
            transaction.finish()

            assertEquals("the view is cleared in the scene's colour", Color.parseColor("#201020"), bitmap.getPixel(2, 2))
            assertNotEquals("the preview is drawn at the centre", Color.parseColor("#201020"),
                bitmap.getPixel(view.width / 2, view.height / 2))
        }
    }
}
