/*
 * Follows a profile's designs to the author's face list under Robolectric. Before each test,
 * Picasso's provider is set up and the fixture user is signed in to an AppServer. Visible text is
 * collected by walking the view tree, and waitFor polls a check on the main thread until it holds
 * or 10 s pass. The profile test captures the intent started by the profile's View all button and
 * launches the author list with it. It then checks which face titles, banner text and action bar
 * title the list shows. A second test runs CallbackBarrier's awaitBarrier and reset at the same
 * time and checks only that both threads finish.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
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
import unnamed.CallbackBarrier
import kotlin.concurrent.thread

/** A profile's designs open the author's face list, which shows the author's faces and name. */
@RunWith(RobolectricTestRunner::class)
class AuthorWatchfaceListActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Creates PicassoProvider, which supplies Picasso's context, so the screens' image loads
        // can run.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Collects the text of visible views depth first. An invisible or gone view hides its whole
     * subtree, and any TextView subclass, buttons included, adds its text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each pass sleeps 100 ms, runs queued main-looper work, then evaluates done on the main
     * thread through onActivity. It stops when done holds or after 10 s, and it does not fail on
     * timeout.
     */
    private fun <A : android.app.Activity> waitFor(scenario: ActivityScenario<A>, done: (A) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var ok = false
        while (System.currentTimeMillis() < deadline && !ok) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { ok = done(it) }
        }
    }

    @Test
    fun theProfilesViewAllOpensTheAuthorsFaces() {
        // Alice's profile lists her designs; "View all" opens the author's face list.
        val profileIntent = Intent(context, UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", "uAlice01")
        // use closes the profile scenario and returns the intent that View all started.
        val authorIntent = ActivityScenario.launch<UserProfileActivity>(profileIntent).use { scenario ->
            waitFor(scenario) { "Sunrise Analog" in texts(it.window.decorView) }
            var opened: Intent? = null
            scenario.onActivity {
                it.findViewById<View>(com.ralvevan.facerrel.R.id.button_view_all)!!.performClick()
                opened = shadowOf(it).nextStartedActivity
            }
            // The click must have started an activity; otherwise this throws.
            opened!!
        }
        assertEquals(AuthorWatchfaceListActivity::class.java.name, authorIntent.component?.className)

        ActivityScenario.launch<AuthorWatchfaceListActivity>(authorIntent).use { scenario ->
            waitFor(scenario) { "Sunrise Analog" in texts(it.window.decorView) && it.supportActionBar?.title == "Alice Artist" }
            scenario.onActivity {
                val shown = texts(it.window.decorView)
                // Alice's two faces, none of Bob's; the shuffle banner offers her faces.
                assertTrue(shown.toString(), "Midnight Digital" in shown && "Sunrise Analog" in shown)
                assertTrue(shown.toString(), "Forest Minimal" !in shown)
                assertTrue(shown.toString(), "Tap to shuffle these faces on your watch." in shown)
                assertEquals("Alice Artist", it.supportActionBar?.title)
            }
        }
    }

    /** An author's list barrier reached on one thread while another resets it never hangs. */
    @Test
    fun aBarrierResetWhileItIsReachedDoesNotHang() {
        val barrier = CallbackBarrier("author")
        // Two daemon threads make 20,000 calls each, one to awaitBarrier and one to reset; as
        // daemons, a stuck thread cannot keep the JVM alive.
        val threads = listOf(
            thread(isDaemon = true) { repeat(20_000) { barrier.awaitBarrier() } },
            thread(isDaemon = true) { repeat(20_000) { barrier.reset() } })
        // Each join waits at most 10 s, and a thread still alive afterwards fails the test.
        threads.forEach { it.join(10_000) }
        assertFalse(threads.any { it.isAlive })
    }
}
