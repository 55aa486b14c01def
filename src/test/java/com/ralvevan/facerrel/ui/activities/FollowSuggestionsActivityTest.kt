/*
 * Checks that follow suggestions show the faces of the server's collections and that picking one
 * makes the user follow its designer and save the face. Before each test the AppServer is started,
 * Koin is given an ApiEnvironment pointing at it, Parse is pointed at it and carol signs in; after
 * it carol signs out and the server stops. waitUntil idles the main looper every 100 ms for up to
 * ten seconds; it does not assert, so each wait is followed by its own assertions. The pick is
 * checked on the server's store, not on the screen.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.GridView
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.Watchface

/** Follow suggestions show the faces of the server's collections; picking one saves it and follows its designer. */
@RunWith(RobolectricTestRunner::class)
class FollowSuggestionsActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        // Overrides the ApiEnvironment binding so the app's API calls reach the test server rather
        // than a real one.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("carol@example.com", "carol-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theSuggestionsListTheCollectionsFacesAndPickingOneFollowsItsDesigner() {
        ActivityScenario.launch<FollowSuggestionsActivity>(Intent(context, FollowSuggestionsActivity::class.java)).use { scenario ->
            var grid: GridView? = null
            // The grid is fetched on the main thread and read later from the test thread.
            scenario.onActivity { grid = it.findViewById(R.id.gridview_suggestions) }
            // Waits for all four faces; the adapter is read only after the activity has set it.
            waitUntil { grid!!.adapter.count == 4 }
            // Compared as a set, so the grid's order does not matter.
            val shown = (0 until grid!!.adapter.count).map { (grid!!.adapter.getItem(it) as Watchface).id }.toSet()
            // The four faces of the two live collections (fewer than six: the grid shows them all).
            assertEquals(setOf("wf0001", "wf0002", "wf0003", "wf0004"), shown)
            scenario.onActivity {
                assertTrue(it.findViewById<Button>(R.id.reload)!!.isEnabled)
                // Carol picks Bob's "Forest Minimal".
                val position = (0 until grid!!.adapter.count).first { i -> (grid!!.adapter.getItem(i) as Watchface).id == "wf0003" }
                val cell = grid!!.adapter.getView(position, null, grid)
                // Calls the grid's click listener directly with a freshly built cell, as a tap
                // would.
                grid!!.onItemClickListener.onItemClick(grid, cell, position, 0)
            }
            // Both relations are written by the server asynchronously, so the wait covers both
            // before asserting.
            waitUntil { "uBob0001" in server.store.related("_User", "uCarol01", "following") &&
                "wf0003" in server.store.related("_User", "uCarol01", "favorites") }
            // The following list is the failure message, to show what carol follows if bob is
            // missing.
            assertTrue(server.store.related("_User", "uCarol01", "following").toString(), "uBob0001" in server.store.related("_User", "uCarol01", "following"))
            assertTrue("wf0003" in server.store.related("_User", "uCarol01", "favorites"))
        }
    }
}
