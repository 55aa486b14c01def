/*
 * Checks through Compose test APIs that a face's detail screen shows its title and the right
 * action button, using data from a local AppServer. Free faces offer a sync, paid faces show "Buy
 * for --", and a failed purchase leaves the face unbought. The sync test pairs the phone and watch
 * services and waits for the watch's "selected_watchface" to change. The tag test follows a tag
 * chip into search results. Each test builds the activity with open(), waits for text with
 * waitForText, and reads the sync button by its test tag. Teardown clears the login, the server,
 * the hub and two static handler instances.
 */
package com.ralvevan.facerrel.ui.activities

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollTo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import android.content.Context
import android.os.Looper
import com.parse.Parse
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PhoneSyncListener
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ApiEnvironment
import unnamed.FeatureConfig

/** A face's detail screen: its title and its sync or buy button, from the server stand-in; the sync button sends the face to the watch. */
@RunWith(RobolectricTestRunner::class)
class WatchfaceDetailActivityTest {
    /**
     * An empty compose rule launches nothing itself. It finds the Compose content of whichever
     * activity the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        // Points the Koin ApiEnvironment at this server's baseUrl before any activity is built.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
        DataLayerHub.reset()
        // Both are static instances. Clearing them stops a later test from reaching handlers bound
        // to an earlier test's activity.
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    /**
     * setup() runs create, start and resume and returns the controller, so the caller can close it
     * or take the activity.
     */
    private fun open(id: String) = Robolectric.buildActivity(
        WatchfaceDetailActivity::class.java,
        WatchfaceDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), id, "test"),
    ).setup()

    /**
     * Waits up to 10 s until at least one node shows exactly this text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFreeFaceOffersTheSyncAndAPaidFaceItsPrice() {
        val free = open("wf0001")
        waitForText("Midnight Digital")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Sync button send to watch")
        // Destroys the free face's screen, so the second screen's button is the only node with the
        // tag that onNodeWithTag can match.
        free.close()

        open("wf0002")
        waitForText("Sunrise Analog")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Buy for --")
        // With no store to sell it, a tap on Buy tells the purchase failed and the face stays unbought.
        compose.onNodeWithTag("watchface_detail_sync").performClick()
        // With no store available, tapping Buy is expected to show this error and leave the label
        // unchanged.
        waitForText("Generic purchase failed")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Buy for --")
    }

    @Test
    fun theWelcomeScreenWithoutAReceiptLeavesAPaidFaceForSale() {
        Parse.initialize(Parse.Configuration.Builder(ApplicationProvider.getApplicationContext()).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
        // Opened with no purchase receipt, the premium welcome screen grants nothing.
        Robolectric.buildActivity(PremiumWelcomeActivity::class.java).setup()
        assertFalse(App.isPremium())
        open("wf0002")
        waitForText("Sunrise Analog")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Buy for --")
    }

    @Test
    @Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
        datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
        datalayer.ShadowEntityBuffer::class])
    fun theSyncButtonPutsTheFaceOnThePairedWatch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        // Pairing must happen before the screen opens, so the sync tap has a watch to reach.
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        open("wf0001")
        waitForText("Midnight Digital")
        compose.onNodeWithTag("watchface_detail_sync").performClick()
        // Waits up to about 250 × 20 ms = 5 s of sleep. Each pass idles the main looper, then
        // reads the watch's stored "selected_watchface".
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StringPreferenceState(context, "selected_watchface").get() == "wf0001") return@repeat
            Thread.sleep(20)
        }
        assertEquals("wf0001", StringPreferenceState(context, "selected_watchface").get())
        // The send has reported back: the face can be sent again.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("watchface_detail_sync") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aTagOfTheFaceSearchesTheFacesWithThatTag() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        val detail = open("wf0001").get()
        // "blue" is the tag chip's text on this face, so its appearance means the tags have
        // loaded.
        waitForText("blue")
        // The tag chip's click action (an injected tap on the chip did not reach it under Robolectric).
        compose.onNode(hasText("blue") and hasClickAction()).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        val search = shadowOf(detail).nextStartedActivity
        assertEquals(SearchResultsListActivity::class.java.name, search.component?.className)
        // The search is expected to be of query type "tag".
        assertEquals("tag", search.getStringExtra(".queryType"))

        val results = Robolectric.buildActivity(SearchResultsListActivity::class.java, search).setup().get()
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Waits up to about 500 × 20 ms = 10 s of sleep for the tagged face to appear in the
        // results.
        repeat(500) {
            if ("Midnight Digital" in texts(results.window.decorView)) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = texts(results.window.decorView)
        // The tagged face must be listed and "Ocean Pro" must not be, so the search returns only
        // faces with that tag.
        assertTrue(shown.toString(), "Midnight Digital" in shown && "Ocean Pro" !in shown)
    }
}
