/*
 * Hosts ComposeWatchboxFragment in a bare FragmentActivity, with a local AppServer behind Parse
 * and the user alice logged in, then waits on Compose test tags. One test finds wf0001 and wf0002
 * in the faces tab. Clicking wf0002 starts a detail screen with WatchfaceID and
 * MyWatchfacesModeExtra "ADD", and the favourites tab shows its empty tag. The other test
 * registers wf0003 as synced to a Wear watch before the fragment exists, and expects the recents
 * tab to show it without wf0001.
 */
package com.ralvevan.facerrel.ui.fragments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.DevicePlatform
import unnamed.FeatureConfig
import unnamed.RegisterSuccessfulWatchfaceSyncUseCase

@RunWith(RobolectricTestRunner::class)
class ComposeWatchboxFragmentTest {

    /**
     * An empty compose rule launches no activity of its own. It finds the Compose content of the
     * activity that the test builds with Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // The login goes to the server just started. The session is ended in stopServer, so the
        // next test begins logged out before it logs in again.
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theMyFacesTabListsTheUsersDesignsAndSwitchesTabs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its Compose content exists before the tags are
        // awaited.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ComposeWatchboxFragment(), "watchbox")
            .commitNow()

        awaitTag("watchbox_face_wf0001")
        compose.onNodeWithTag("watchbox_face_wf0002").assertExists()

        // A face opens its detail screen in ADD mode, as the watchbox's click did.
        compose.onNodeWithTag("watchbox_face_wf0002").performClick()
        // The click's started activity is recorded, not run, so its extras can be read here.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals("wf0002", detail.getStringExtra("WatchfaceID"))
        assertEquals("ADD", detail.getStringExtra("MyWatchfacesModeExtra"))

        // Alice has no favourites: that tab shows its empty state.
        compose.onNodeWithTag("watchbox_tab_favorites").performClick()
        awaitTag("watchbox_empty")
    }

    @Test
    fun aFaceRecentlySentToTheWatchIsOnTheRecentsTab() {
        // The face fetches go to the server stand-in.
        loadKoinModules(module {
            // Supplies an ApiEnvironment built on server.baseUrl, so the face fetches in this test
            // go to the local server.
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "localhost", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        // A face went to the (Wear OS) watch: the sync registers it, as WatchfaceSender does.
        GlobalContext.get().get<RegisterSuccessfulWatchfaceSyncUseCase>()("wf0003", DevicePlatform.WEAR)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ComposeWatchboxFragment(), "watchbox")
            .commitNow()

        awaitTag("watchbox_tab_recents")
        compose.onNodeWithTag("watchbox_tab_recents").performClick()
        awaitTag("watchbox_face_wf0003")
        compose.onNodeWithTag("watchbox_face_wf0001").assertDoesNotExist()
    }

    /**
     * Polls for up to 10 000 ms. fetchSemanticsNodes returns an empty list while the tag is absent
     * instead of failing, so the wait can keep retrying.
     */
    private fun awaitTag(tag: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
}
