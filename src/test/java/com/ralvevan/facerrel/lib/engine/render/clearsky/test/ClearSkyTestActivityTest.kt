package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The GL test screen, started by intent, renders on its GL surface view and shows the frame
 * rate that its renderer measures (the frames are counted on the GL thread, the text is set on the
 * main thread). Robolectric has no GL context, so the frames are drawn by calling the renderer as
 * the GL thread would.
 */
@RunWith(RobolectricTestRunner::class)
class ClearSkyTestActivityTest {

    @Test
    fun startedByIntentItShowsTheFrameRateOfItsRenderer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClearSkyTestActivity::class.java)
        Robolectric.buildActivity(ClearSkyTestActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val looper = shadowOf(Looper.getMainLooper())
            val renderer = activity.renderer

            renderer.onSurfaceChanged(null, 320, 320)
            renderer.onDrawFrame(null)
            looper.idleFor(Duration.ofMillis(500))
            renderer.onDrawFrame(null)
            looper.idleFor(Duration.ofMillis(500))
            renderer.onDrawFrame(null)
            looper.idle()

            assertEquals("3 frames in one second", "3.00 fps", activity.findViewById<TextView>(R.id.fps_text).text.toString())
        }
    }
}
