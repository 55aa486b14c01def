/*
 * Checks the full-screen picture viewer: it finishes at once when opened with no picture or video,
 * shows a picture from the AppServer once it loads, and its share item starts a chooser sending
 * the picture as a PNG. waitFor advances the main looper's clock in 50 ms steps with short real
 * sleeps between them, so both delayed posts and background loads can finish, and fails with the
 * named item after 400 rounds.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The full-screen viewer: it shows the picture at its URL and shares it from the toolbar. */
@RunWith(RobolectricTestRunner::class)
class FullScreenImageActivityTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            // idleFor moves Robolectric's clock forward, which runs delayed main-thread tasks that
            // idle alone would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        // The message names what was awaited so a timeout shows which step hung.
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun thePictureShowsAndItsShareItemSendsItAsAPngAndWithoutAPictureTheScreenCloses() {
        // Opened with neither a picture nor a video, the screen closes at once.
        assertTrue(Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get().isFinishing)

        val intent = Intent(ApplicationProvider.getApplicationContext(), FullScreenImageActivity::class.java)
            .putExtra(FullScreenImageActivity.imageUrlExtra, server.parseUrl + "files/wf0001_preview.png")
        val activity = Robolectric.buildActivity(FullScreenImageActivity::class.java, intent).setup().get()

        val image = activity.findViewById<View>(R.id.image_target)!!
        // The picture counts as shown only when its view is visible and the spinner is gone.
        waitFor("the picture") { image.visibility == View.VISIBLE && activity.findViewById<View>(R.id.loading_spinner)!!.visibility == View.GONE }

        val share = activity.toolbar.menu.findItem(R.id.share)
        // The share item is fired straight through onOptionsItemSelected.
        activity.onOptionsItemSelected(share)
        var chooser: Intent? = null
        waitFor("the share chooser") {
            // The share intent may be started from delayed UI-thread tasks, so those are run
            // before each check.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            chooser = shadowOf(activity).nextStartedActivity
            chooser != null
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        // The shared stream's Uri must end in the file name shared_image.png.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith("shared_image.png"))
    }
}
