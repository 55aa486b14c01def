/*
 * Checks the follows list with a Parse AppServer. Each test initialises Parse and logs in as bob,
 * and @After logs out before stopping the server. The first test opens alice's profile and waits
 * until the follower count view has a click listener. It clicks that view to capture the started
 * intent, then launches UserFollowsListActivity with that intent and waits for the expected names.
 * The second test builds the intent from a user fetched directly and checks only the toolbar
 * title.
 */
package com.ralvevan.facerrel.ui.userprofile.view

import android.app.Application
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
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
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
import unnamed.FetchUserQuery
import unnamed.UserProfile3

/** The follower count on a profile opens the list of that user's followers, read from the server. */
@RunWith(RobolectricTestRunner::class)
class UserFollowsListActivityTest {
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
     * Collects the strings of all TextViews under the view, depth first; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 10 s, sleeping 100 ms and then idling the main looper each round. The
     * condition is read inside onActivity, on the activity's thread. On timeout it returns
     * quietly, and the caller's assertions report the failure.
     */
    private fun <A : android.app.Activity> waitFor(scenario: ActivityScenario<A>, until: (A) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var done = false
        while (!done && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { done = until(it) }
        }
    }

    @Test
    fun theFollowerCountOpensTheFollowersList() {
        val profile = Intent(context, UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", "uAlice01")
        val opened = ActivityScenario.launch<UserProfileActivity>(profile).use { scenario ->
            waitFor(scenario) { it.findViewById<View>(R.id.action_watched)?.hasOnClickListeners() == true }
            scenario.onActivity { it.findViewById<View>(R.id.action_watched)!!.performClick() }
            // The start is read from the application's shadow and returned out of use, which
            // closes the profile scenario.
            shadowOf(context as Application).nextStartedActivity
        }
        assertEquals(UserFollowsListActivity::class.java.name, opened.component?.className)

        ActivityScenario.launch<UserFollowsListActivity>(opened).use { scenario ->
            var shown = emptyList<String>()
            // shown keeps the texts from the latest poll, and the wait ends once "Carol" is among
            // them.
            waitFor(scenario) { shown = texts(it.findViewById(R.id.user_follows_recycler_view)!!); "Carol" in shown }
            // Sorted so that the order of the rows does not matter.
            assertEquals(listOf("Bob Builder", "Carol"), shown.sorted())
        }
    }

    @Test
    fun theListIsTitledWithTheUsername() {
        // FetchUserQuery runs on the test thread against the server, and its result is converted
        // to a UserProfile3 for the "User" extra.
        val alice = UserProfile3.fromParseUser(FetchUserQuery().execute("uAlice01"))
        val intent = Intent(context, UserFollowsListActivity::class.java).putExtra("User", alice)
        ActivityScenario.launch<UserFollowsListActivity>(intent).use { scenario ->
            scenario.onActivity { assertEquals("Following alice", it.getToolbar()?.title?.toString()) }
        }
    }
}
