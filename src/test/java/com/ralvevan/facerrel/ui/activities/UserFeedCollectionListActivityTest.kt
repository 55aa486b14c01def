/*
 * Checks the feed screen for the user logged in during setup. Its grid should list only the faces
 * of the designers that user follows, in the order chosen from the toolbar, and a toolbar action
 * should open follow suggestions. Parse runs against a local AppServer that is started before each
 * test and stopped after it. waitForFaces polls the grid fragment's adapter until its titles match
 * an expected list.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.UserFeedGridFragment
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user's feed lists the faces of the designers the user follows; its toolbar leads to follow suggestions. */
@RunWith(RobolectricTestRunner::class)
class UserFeedCollectionListActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        // Parse must be initialised against the server before the login below can reach it.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        // Bob follows Alice.
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    /**
     * Logs out before stopping the server, so no session is left for the next test.
     */
    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Polls for up to 10 s, with a 100 ms sleep and a looper idle on each pass, until the adapter
     * titles match expected. The comparison is list equality, so order counts. After a timeout
     * assertEquals shows the last titles read.
     */
    private fun waitForFaces(scenario: ActivityScenario<UserFeedCollectionListActivity>, expected: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<String?> = emptyList()
        while (System.currentTimeMillis() < deadline && shown != expected) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                val grid = it.supportFragmentManager.findFragmentById(R.id.viewPager_collection_productListFragment) as UserFeedGridFragment
                val adapter = grid.listAdapter
                // Until the fragment sets its adapter there is nothing to read, which counts as an
                // empty list.
                shown = if (adapter == null) emptyList() else (0 until adapter.count).map { i -> adapter.getItem(i)?.getTitle() }
            }
        }
        assertEquals(expected, shown)
    }

    @Test
    fun theFeedListsTheFollowedDesignersFacesAndLeadsToSuggestions() {
        ActivityScenario.launch<UserFeedCollectionListActivity>(Intent(context, UserFeedCollectionListActivity::class.java)).use { scenario ->
            // Alice's faces, newest first; not Bob's own.
            waitForFaces(scenario, listOf("Sunrise Analog", "Midnight Digital"))
            scenario.onActivity {
                // Switching the sort to sync count, descending, is expected to reverse the two
                // faces.
                it.toolbar!!.menu.performIdentifierAction(R.id.action_sort_sync_count_desc, 0)
            }
            waitForFaces(scenario, listOf("Midnight Digital", "Sunrise Analog"))
            scenario.onActivity {
                // performIdentifierAction runs the menu item's handler directly, without opening
                // the menu.
                it.toolbar!!.menu.performIdentifierAction(R.id.action_follow_suggestions, 0)
                assertEquals(FollowSuggestionsActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
        }
    }
}
