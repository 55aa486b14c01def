/*
 * Renders WatchboxScreen with the root and list view models from Koin, for a Parse session against
 * a local AppServer, and checks the My designs grid through test tags. A long press on one face,
 * the delete button and the dialog's OK remove that face, while another face stays. The favourites
 * tab then shows its empty state. Faces are found by tags built from watchbox_face_ and the id,
 * and awaitTag polls the semantics tree for up to 10 s.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchboxScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun myDesignsAreListedAndAPickedDesignIsDeletedFromTheList() {
        val rootModel = GlobalContext.get().get<WatchboxRootViewModel>()
        val lists = GlobalContext.get().get<WatchboxListViewModel>()
        compose.setContent {
            // The first lambda loads the Designs tab into the list view model, and the second does
            // nothing. The trailing lambda renders each tab's content, with one argument resolved
            // from Koin by the parameter type that WatchboxTabContent expects.
            WatchboxScreen(rootModel, { lists.load(WatchboxTab.Designs) }, {}, Modifier) { root ->
                WatchboxTabContent(root, rootModel, lists, GlobalContext.get().get()) {}
            }
        }
        // Waits for one face to appear before asserting the other, since the list is loaded from
        // the server.
        awaitTag("watchbox_face_wf0002")
        compose.onNodeWithTag("watchbox_face_wf0001").assertExists()

        // A long press picks the design, the bar's button asks, OK deletes it.
        compose.onNodeWithTag("watchbox_face_wf0001").performTouchInput { longClick() }
        compose.onNodeWithTag("watchbox_delete_confirm").performClick()
        // The OK label is looked up from the platform's string resource, so the match follows the
        // test's locale.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<App>().getString(android.R.string.ok)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("watchbox_face_wf0001").fetchSemanticsNodes().isEmpty() }
        // wf0002 is awaited again to show that the grid is still rendered after the removal, not
        // merely empty.
        awaitTag("watchbox_face_wf0002")
        compose.onNodeWithTag("watchbox_face_wf0001").assertDoesNotExist()

        // Alice has no favourites: that tab shows its empty state.
        compose.onNodeWithTag("watchbox_tab_favorites").performClick()
        awaitTag("watchbox_empty")
    }

    /**
     * Returns as soon as any node has the tag; waitUntil throws after 10 s.
     */
    private fun awaitTag(tag: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
}
