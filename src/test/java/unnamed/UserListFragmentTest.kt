/*
 * Drives the user-list screen under Robolectric against a local AppServer that Parse is pointed
 * at, with a session opened before each test and closed after it. One test opens the list by its
 * id, checks the title and the follow buttons, and taps Follow. It then polls the server's stored
 * followers relation and the on-screen Unfollow count. The other test recreates the activity and
 * counts the list fragments. Parse must be initialized before logIn, since logIn sends its request
 * to the configured server.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.ui.activities.UserListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserListFragmentTest {
    /**
     * An empty rule: Robolectric launches the activity, and the rule only finds and drives the
     * Compose nodes that this activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // The server URL comes from this run's AppServer, so initialization has to follow start()
        // and precede the logIn below.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        // Logs out while the server still runs, so the next test starts with no current user.
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun aUserOfTheListIsFollowedFromItsRow() {
        // As the featured store opens it (FeaturedStoreFragment.onIdReceived); its base shows the first tab in the layout's container.
        val intent = Intent(context, UserListActivity::class.java).putExtra("UserListIdKey", "ulDesign1")
        val activity = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()

        // Bob already follows Alice; Carol is offered to follow.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Carol")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Featured designers", activity.title)
        // Exactly one Unfollow button, for the row already followed before the test.
        compose.onAllNodesWithText("Unfollow").assertCountEquals(1)
        // Text matching is exact by default, so "Follow" does not match the Unfollow buttons, and
        // index 0 is the first row still offered to follow.
        compose.onAllNodesWithText("Follow")[0].performClick()

        // The follow is checked first in the server's store, on the followers relation of
        // uCarol01, because the button change on screen may come later.
        compose.waitUntil(10_000) { "uBob0001" in server.store.related("_User", "uCarol01", "followers") }
        // After the click, two rows show Unfollow: the earlier follow and the new one.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Unfollow").fetchSemanticsNodes().size == 2 }
        // The earlier relation to uAlice01 is still there, so the new follow added to the
        // relations rather than replacing one.
        assertTrue("uBob0001" in server.store.related("_User", "uAlice01", "followers"))
    }

    @Test
    fun aTurnedScreenStillShowsTheListOnce() {
        val intent = Intent(context, UserListActivity::class.java).putExtra("UserListIdKey", "ulDesign1")
        // A turn of the screen makes the activity again from its saved state.
        val activity = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().recreate().get()
        // recreate() tears down the activity and rebuilds it from saved state, and the count must
        // stay 1 after that.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is UserListFragment })
    }
}
