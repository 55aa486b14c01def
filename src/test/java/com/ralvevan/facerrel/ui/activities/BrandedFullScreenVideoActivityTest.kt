/*
 * Builds the activity from the two extras the media list passes and runs it against an AppServer
 * with Parse pointed at it. The test checks the player, polls the face title and taps the back
 * button, in that order.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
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
import java.time.Duration

/** A face's branded video plays full screen, with the face (read from the server by its id) and a back button below it. */
@RunWith(RobolectricTestRunner::class)
class BrandedFullScreenVideoActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Picasso's provider must exist before the activity loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theVideoPlaysUnderTheFaceItBelongsTo() {
        // A file URL on the test server; the assert below compares the player's media item with
        // this exact string.
        val video = server.parseUrl + "files/wf0001_promo.mp4"
        // As the detail's media list starts it for a video without a loaded face: the video and the face id.
        val intent = Intent(context, BrandedFullScreenVideoActivity::class.java)
            .putExtra("FullScreenMediaActivity_videoUrlExtra", video)
            .putExtra("WatchfaceID", "wf0001")
        // setup takes the activity through create, start and resume, so the player is in place
        // when it returns.
        val activity = Robolectric.buildActivity(BrandedFullScreenVideoActivity::class.java, intent).setup().get()

        val player = activity.playerView!!
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(video, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        val title = activity.findViewById<TextView>(R.id.branded_video_title)!!
        var tries = 0
        // Up to 200 passes. Each pass advances Robolectric's main-looper clock by 50 ms, runs what
        // comes due and sleeps 20 ms. The loop stops as soon as the title is visible.
        while (title.visibility != View.VISIBLE && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // The title is the name of face wf0001 as stored on the server.
        assertEquals("Midnight Digital", title.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.branded_video_content)!!.visibility)

        activity.findViewById<View>(R.id.go_back_button)!!.performClick()
        // The back button finishes the activity at once, with no looper idling needed.
        assertTrue(activity.isFinishing)
    }
}
