/*
 * Checks the full-screen media pager: opened with a media list and a tapped item, it starts on
 * that item, shows a one-based counter and follows paging. A second test gives it two videos and
 * expects only the current page's player to be set to play, switching when the page changes.
 * waitFor advances the main looper's clock in 50 ms steps with short real sleeps, failing with the
 * named item after 400 rounds, and shownPicture finds the current page's loaded picture.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.views.fullscreenmedia.FullScreenMediaViewPager
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The full-screen media pager: a face's media list opens on the tapped picture, and paging counts on. */
@RunWith(RobolectricTestRunner::class)
class FullScreenMediaActivityTest {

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun theTappedPictureShowsFirstAndPagingMovesTheCounter() {
        // Three picture URLs on the test server; the order here is the page order.
        val media = arrayListOf("wf0001_preview.png", "wf0002_preview.png", "wf0003_preview.png").map { server.parseUrl + "files/" + it }
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullScreenMediaActivity::class.java)
            .putStringArrayListExtra("FullScreenMediaActivity_imageUrlListExtra", ArrayList(media))
            .putExtra("FullScreenMediaActivity_imageUrlExtra", media[1])
            .putExtra("WatchfaceID", "wf0001")
        val activity = Robolectric.buildActivity(FullScreenMediaActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<FullScreenMediaViewPager>(R.id.full_screen_media_viewpager)!!
        val counter = activity.findViewById<TextView>(R.id.imageCounterText)!!
        waitFor("the tapped picture") {
            pager.currentItem == 1 && counter.text.toString() == "2/3" && shownPicture(pager) != null
        }
        // The activity must keep every URL it was given.
        assertEquals(media.size, activity.imageUrls.size)

        // Moving to the last page, index 2, must make the counter read 3/3.
        pager.currentItem = 2
        waitFor("the third page") { counter.text.toString() == "3/3" }
    }

    @Test
    fun onlyTheShownVideoPlaysWhenItsNeighbourIsAVideoToo() {
        val media = arrayListOf("wf0001_promo.mp4", "wf0002_promo.mp4").map { server.parseUrl + "files/" + it }
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullScreenMediaActivity::class.java)
            .putStringArrayListExtra("FullScreenMediaActivity_imageUrlListExtra", ArrayList(media))
        val activity = Robolectric.buildActivity(FullScreenMediaActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<FullScreenMediaViewPager>(R.id.full_screen_media_viewpager)!!
        // Waits until the pager has created views for both pages, the current one and its
        // neighbour.
        waitFor("both video pages") { pager.childCount == 2 }
        val players = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<PlayerView>(R.id.playerView).player!! }
            .associateBy { it.currentMediaItem!!.localConfiguration!!.uri.toString() }
        // Only the shown page, the first, may play; its neighbour must be ready but not playing.
        assertTrue(players[media[0]]!!.playWhenReady)
        assertFalse(players[media[1]]!!.playWhenReady)

        pager.currentItem = 1
        // Runs the page-change callbacks before the players are checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(players[media[0]]!!.playWhenReady)
        assertTrue(players[media[1]]!!.playWhenReady)
    }

    /** The picture of the pager's current page, once it has loaded. */
    private fun shownPicture(pager: FullScreenMediaViewPager): Any? {
        for (i in 0 until pager.childCount) {
            val page = pager.getChildAt(i)
            val image = page.findViewById<ImageView>(R.id.imageView) ?: continue
            if (page.left == pager.scrollX && image.visibility == View.VISIBLE) return image.drawable
        }
        return null
    }
}
