/*
 * Checks that a profile's "View all" button in the watchbox row opens UserWatchboxActivity, and
 * that this screen shows only the faces the user saved. Before launching, the test adds a
 * "favorites" relation from "uAlice01" to face "wf0003" on the local AppServer. It captures the
 * intent from the profile, then launches the watchbox with that intent in a second scenario. Both
 * waits use waitFor, which polls a predicate on the activity.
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

/** A profile's watchbox row ("View all") opens the user's watchbox with the faces the user saved. */
@RunWith(RobolectricTestRunner::class)
class UserWatchboxActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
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
     * Unlike a plain text walk, this skips any view that is not VISIBLE along with its whole
     * subtree, so hidden rows do not count as shown.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 10 s, sleeping 100 ms and idling the looper before each check. It returns
     * quietly on a timeout and leaves the failure to the later assertions.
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
    fun theProfilesWatchboxRowOpensTheUsersSavedFaces() {
        // Alice saved one of Bob's faces.
        server.store.relate("_User", "uAlice01", "favorites", "Watchface", "wf0003", true)

        val profileIntent = Intent(context, UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", "uAlice01")
        // The value of use is the captured intent, so it is still available after the first
        // scenario closes.
        val watchboxIntent = ActivityScenario.launch<UserProfileActivity>(profileIntent).use { scenario ->
            waitFor(scenario) { "Forest Minimal" in texts(it.findViewById(R.id.watchface_list_2_view)!!) }
            var opened: Intent? = null
            scenario.onActivity {
                it.findViewById<View>(R.id.watchface_list_2_view)!!.findViewById<View>(R.id.button_view_all).performClick()
                opened = shadowOf(it).nextStartedActivity
            }
            opened!!
        }
        assertEquals(UserWatchboxActivity::class.java.name, watchboxIntent.component?.className)

        ActivityScenario.launch<UserWatchboxActivity>(watchboxIntent).use { scenario ->
            waitFor(scenario) { "Forest Minimal" in texts(it.window.decorView) }
            scenario.onActivity {
                val shown = texts(it.window.decorView)
                // The saved face only, not Alice's own designs.
                assertTrue(shown.toString(), "Forest Minimal" in shown)
                // The user's own designs must not appear, which shows the list comes from the
                // favorites relation.
                assertTrue(shown.toString(), "Midnight Digital" !in shown && "Sunrise Analog" !in shown)
            }
        }
    }
}
