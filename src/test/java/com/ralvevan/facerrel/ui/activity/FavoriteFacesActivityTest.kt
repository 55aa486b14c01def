/*
 * Runs the wear favourites screen against a local AppServer. The Parse SDK is pointed at that
 * server before each test, and the server is stopped after each test. One test signs a user in and
 * adds two faces to the FAVORITES collection through a cloud function. It then checks the listed
 * titles, the view intent a tap sends, and that the remove mark shrinks the list both on screen
 * and in the server's stored collection. The other test checks the sign-in message and the hidden
 * progress bar when no user is signed in. Asynchronous loads are awaited with waitFor, which polls
 * the main looper.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseCloud
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FavoriteFacesActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start()
        // Parse is initialised only after the server is running, because its URL comes from that
        // instance. This runs again before every test, once for each fresh server.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() {
        // Logging out before the server stops means no signed-in session carries into the next
        // test.
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Polls up to 500 rounds. Each round advances the main looper by 50 ms of virtual time, checks
     * the condition, then sleeps 20 ms of real time so that background threads can post their
     * results. The worst case is about 10 s of real sleeping, after which it throws an
     * AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun titles(list: RecyclerView): List<String> {
        // The list is measured and laid out by hand so that it creates child rows. Without this
        // pass, the RecyclerView holds no child views to read. The 4000 px height leaves room for
        // both rows.
        list.measure(0, 0)
        list.layout(0, 0, 400, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.collection_face_title).text.toString() }
    }

    @Test
    fun theWatchUsersFavouritesOpenOrLeaveTheList() {
        ParseUser.logIn("alice", "alice-pass")
        ParseCloud.callFunction<Any?>("addToCollection",
            mapOf("watchface" to listOf("wf0001", "wf0002"), "collection" to "FAVORITES", "removeFromWatchbox" to false))

        val activity = Robolectric.buildActivity(FavoriteFacesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.favorites_recycler_view)
        // The adapter fills only once the server answers. Two items match the two faces added
        // above.
        waitFor("the favourites") { list.adapter!!.itemCount == 2 }
        assertEquals(setOf("Midnight Digital", "Sunrise Analog"), titles(list).toSet())

        // A tap opens the face in the app.
        val first = list.getChildAt(0)
        // Which face is first in the list is not fixed. The title is therefore read here, and the
        // expected id in the view URI is chosen from it: Midnight Digital maps to wf0001, and any
        // other title maps to wf0002.
        val firstTitle = first.findViewById<TextView>(R.id.collection_face_title).text.toString()
        first.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("watchfaces://open.example/face/" + (if (firstTitle == "Midnight Digital") "wf0001" else "wf0002"), open.dataString)

        // Its remove mark takes it out of the favourites, on the server too.
        first.findViewById<View>(R.id.favorite_remove).performClick()
        waitFor("the face to leave the list") { list.adapter!!.itemCount == 1 }
        // The one remaining row must be the face that was not removed. For example, removing
        // Midnight Digital from the two-title set leaves Sunrise Analog. single() fails if
        // anything other than exactly one title remains.
        assertEquals(listOf(setOf("Midnight Digital", "Sunrise Analog").minus(firstTitle).single()), titles(list))
        // The server is asked directly here, so the check covers the stored FAVORITES collection
        // and not only the adapter.
        val stored: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to "uAlice01"))
        assertEquals(1, (((stored["collection"] as Map<*, *>)["products"]) as List<*>).size)
    }

    @Test
    fun withoutASignedInUserTheScreenAsksToSignInOnThePhone() {
        // The session is logged out explicitly, so the screen starts with no current Parse user.
        ParseUser.logOut()
        val activity = Robolectric.buildActivity(FavoriteFacesActivity::class.java).setup().get()
        waitFor("the text") { activity.findViewById<View>(R.id.error_text_view).visibility == View.VISIBLE }
        assertEquals("Sign in on your phone to see your favourite faces",
            activity.findViewById<TextView>(R.id.error_text_view).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }
}
