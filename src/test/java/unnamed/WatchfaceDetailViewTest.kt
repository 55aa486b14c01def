/*
 * Renders the watch face detail content for wf0001 with a view model from Koin, whose
 * ApiEnvironment is rebound to a local AppServer, and a recording callback object. The test waits
 * for the face title and checks the designer name and the send-to-watch button. It then scrolls
 * the detail list until the designer's other face is composed, taps it and checks the recorded
 * callbacks. RecordingCallbacks turns each callback into a prefixed string in one shared list, so
 * the assertion also shows that no other callback ran.
 */
package unnamed

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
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
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchfaceDetailViewTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Parse and the API environment both point at the same server, so data reached through
        // either path comes from it.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aFaceShowsItsDesignerTheSyncButtonAndTheDesignersOtherFaces() {
        val viewModel = GlobalContext.get().get<WatchfaceDetailViewModel>()
        // Filled by RecordingCallbacks in the order the callbacks run.
        val opened = ArrayList<String>()
        compose.setContent {
            WatchfaceDetailView.Content(viewModel, "wf0001", RecordingCallbacks(opened), reloadKey = 0)
        }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Midnight Digital").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("alice").assertExists()
        // The selected watch (none chosen: Wear OS) runs the face, which is free: it may be sent.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<App>().getString(com.ralvevan.facerrel.R.string.sync_button_send_to_watch))
            .assertExists()

        // The designer's other face is further down the list.
        compose.waitUntil(10_000) {
            // performScrollToNode throws while no child matches, for example before the related
            // faces have loaded. runCatching turns that into another try by waitUntil.
            runCatching { compose.onNodeWithTag("watchface_detail").performScrollToNode(hasText("Sunrise Analog")) }.isSuccess
        }
        compose.onNodeWithText("Sunrise Analog").performClick()
        // A single entry: the tap opened wf0002 and triggered nothing else.
        assertEquals(listOf("related:wf0002"), opened)
    }

    /**
     * Each callback appends its kind and an id. reportWatchface leaves out userEmail, and the
     * purchase and sync entries record only the face id, not the platform.
     */
    private class RecordingCallbacks(val opened: MutableList<String>) : WatchfaceDetailCallbacks {
        override fun searchFeature(featureName: String) { opened += "feature:$featureName" }
        override fun searchTag(tagName: String) { opened += "tag:$tagName" }
        override fun followAuthor(authorId: String) { opened += "follow:$authorId" }
        override fun unfollowAuthor(authorId: String) { opened += "unfollow:$authorId" }
        override fun openRelatedWatchface(watchfaceId: String) { opened += "related:$watchfaceId" }
        override fun openUserProfile(userId: String) { opened += "profile:$userId" }
        override fun reportWatchface(watchfaceId: String, userEmail: String?) { opened += "report:$watchfaceId" }
        override fun openLook(lookId: String) { opened += "look:$lookId" }
        override fun openRegistration() { opened += "registration" }
        override fun openAiCreation() { opened += "ai" }
        override fun purchaseWatchface(watchface: Watchface) { opened += "buy:${watchface.id}" }
        override fun syncWatchface(watchface: Watchface, platform: DevicePlatform) { opened += "sync:${watchface.id}" }
    }
}
