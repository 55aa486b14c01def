/*
 * Launches ExploreWatchfacesListActivity against a Parse-backed AppServer. It checks the order of
 * face titles in the activity's grid, first with the default sort and again after the sync count
 * sort is picked from the toolbar menu. waitForFaces polls the RecyclerView and forces a layout
 * each turn so its children exist; it stops when the shown titles match the expected list or ten
 * seconds pass.
 */
package com.ralvevan.facerrel.ui.views.explore

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community faces list shows the community's faces from the server, newest or most popular first. */
@RunWith(RobolectricTestRunner::class)
class ExploreWatchfacesListActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Stops early once the titles equal expected. Otherwise it asserts on the last list shown, so
     * a timeout fails with the actual order in the message.
     */
    private fun waitForFaces(scenario: ActivityScenario<ExploreWatchfacesListActivity>, expected: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<String> = emptyList()
        while (System.currentTimeMillis() < deadline && shown != expected) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                val list = it.findViewById<RecyclerView>(R.id.gridView)!!
                // Forcing a 1080 by 4000 pixel layout each turn makes the RecyclerView bind
                // children. Only bound children are read, so rows beyond that height would not be
                // counted.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 4000)
                // Each row's title is read from its android.R.id.text1 TextView, in child order.
                shown = (0 until list.childCount).map { i -> list.getChildAt(i).findViewById<TextView>(android.R.id.text1).text.toString() }
            }
        }
        assertEquals(expected, shown)
    }

    @Test
    fun theListShowsTheCommunityFacesAndTheSortReordersThem() {
        ActivityScenario.launch<ExploreWatchfacesListActivity>(Intent(context, ExploreWatchfacesListActivity::class.java)).use { scenario ->
            // Newest first by default.
            waitForFaces(scenario, listOf("Ocean Pro", "Forest Minimal", "Sunrise Analog", "Midnight Digital"))
            scenario.onActivity {
                val menu = it.toolbar!!.menu
                assertTrue(menu.findItem(R.id.action_sort_recent)!!.isChecked)
                // performIdentifierAction fires the menu item as a tap would, which switches the
                // sort.
                menu.performIdentifierAction(R.id.action_sort_sync_count_desc, 0)
            }
            // The most synced this week first.
            waitForFaces(scenario, listOf("Midnight Digital", "Sunrise Analog", "Forest Minimal", "Ocean Pro"))
            scenario.onActivity {
                assertTrue(it.toolbar!!.menu.findItem(R.id.action_sort_sync_count_desc)!!.isChecked)
            }
        }
    }
}
