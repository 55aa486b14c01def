/*
 * Checks, against a local AppServer, that the community collection list shows the server's faces
 * newest first and reorders them when the sync-count sort item of the toolbar menu is picked.
 * Before each test the server is started, Parse is pointed at it and bob signs in; after it bob
 * signs out and the server stops. waitForFaces polls the grid fragment's adapter for its titles,
 * idling the main looper between reads so results posted by background loads reach the list, and
 * asserts once they match or ten seconds pass.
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
import com.ralvevan.facerrel.ui.fragments.CommunityCollectionGridFragment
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

/** The community collection list shows the community's faces from the server, in the order picked in its toolbar. */
@RunWith(RobolectricTestRunner::class)
class CommunityCollectionListActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Sets up Picasso's content provider before the screen starts, since the grid loads
        // pictures through Picasso.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        // Parse must be initialized with the test server's URL before logIn, which talks to that
        // server.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Polls every 100 ms for up to ten seconds and stops early once the titles match; the final
     * assertEquals reports the last titles seen if the deadline passes.
     */
    private fun waitForFaces(scenario: ActivityScenario<CommunityCollectionListActivity>, expected: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<String?> = emptyList()
        while (System.currentTimeMillis() < deadline && shown != expected) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                val grid = it.supportFragmentManager.findFragmentById(R.id.collection_list_fragment) as CommunityCollectionGridFragment
                val adapter = grid.listAdapter
                // A null adapter counts as an empty list, so a grid that has not loaded yet keeps
                // the loop going; a null item gives a null title.
                shown = if (adapter == null) emptyList() else (0 until adapter.count).map { i -> adapter.getItem(i)?.getTitle() }
            }
        }
        assertEquals(expected, shown)
    }

    @Test
    fun theListShowsTheCommunityFacesInThePickedOrder() {
        ActivityScenario.launch<CommunityCollectionListActivity>(Intent(context, CommunityCollectionListActivity::class.java)).use { scenario ->
            // Newest first by default.
            waitForFaces(scenario, listOf("Ocean Pro", "Forest Minimal", "Sunrise Analog", "Midnight Digital"))
            scenario.onActivity {
                val menu = it.toolbar!!.menu
                assertTrue(menu.findItem(R.id.action_sort_recent)!!.isChecked)
                // Fires the sort item through the menu as a tap would, from the main thread inside
                // onActivity.
                menu.performIdentifierAction(R.id.action_sort_sync_count_desc, 0)
            }
            // With this server's data, the sync-count order is the exact reverse of the
            // newest-first order.
            waitForFaces(scenario, listOf("Midnight Digital", "Sunrise Analog", "Forest Minimal", "Ocean Pro"))
        }
    }
}
