/*
 * Checks the premium feed screen against a local app server. It lists only the premium faces,
 * newest first, re-sorts when the toolbar's most-synced order is picked, and keeps that order on
 * the next launch. shownFaces reads the titles out of the grid fragment's adapter. waitForFaces
 * polls those titles until they equal the expected list or ten seconds pass, then asserts. The
 * second launch starts only after use has closed the first scenario, so it sees the order the
 * first one stored.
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
import com.ralvevan.facerrel.ui.fragments.PremiumFeedGridFragment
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

/** The premium feed lists the store's premium faces, in the order picked in its toolbar, kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class PremiumFeedCollectionListActivityTest {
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
     * Returns an empty list while the grid has no adapter yet, so polling can begin before the
     * first load; a null item gives a null title.
     */
    private fun shownFaces(activity: PremiumFeedCollectionListActivity): List<String?> {
        val grid = activity.supportFragmentManager.findFragmentById(R.id.creator_feed_fragment) as PremiumFeedGridFragment
        val adapter = grid.listAdapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it)?.getTitle() }
    }

    /**
     * Each round sleeps 100 ms, idles the main looper and reads the titles on the activity's
     * thread. If the deadline passes, the final assertEquals reports the last list seen.
     */
    private fun waitForFaces(scenario: ActivityScenario<PremiumFeedCollectionListActivity>, expected: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<String?> = emptyList()
        // The loop stops only when shown equals expected exactly, order included.
        while (System.currentTimeMillis() < deadline && shown != expected) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { shown = shownFaces(it) }
        }
        assertEquals(expected, shown)
    }

    @Test
    fun theFeedListsThePremiumFacesInThePickedOrder() {
        val intent = Intent(context, PremiumFeedCollectionListActivity::class.java)
        ActivityScenario.launch<PremiumFeedCollectionListActivity>(intent).use { scenario ->
            // Newest first by default; the free faces are not in the feed.
            waitForFaces(scenario, listOf("Ocean Pro", "Sunrise Analog"))
            scenario.onActivity {
                val menu = it.toolbar!!.menu
                assertTrue(menu.findItem(R.id.action_sort_recent)!!.isChecked)
                // Performing the menu action as the toolbar would is what triggers the re-sort.
                menu.performIdentifierAction(R.id.action_sort_sync_count_desc, 0)
            }
            waitForFaces(scenario, listOf("Sunrise Analog", "Ocean Pro"))
        }
        // The next visit keeps the most-synced order.
        ActivityScenario.launch<PremiumFeedCollectionListActivity>(intent).use { scenario ->
            waitForFaces(scenario, listOf("Sunrise Analog", "Ocean Pro"))
            scenario.onActivity {
                assertTrue(it.toolbar!!.menu.findItem(R.id.action_sort_sync_count_desc)!!.isChecked)
            }
        }
    }
}
