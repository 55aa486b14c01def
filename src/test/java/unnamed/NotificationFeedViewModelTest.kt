/*
 * Loads the notification feed through NotificationFeedViewModel, with Parse pointed at a local
 * AppServer. When signed in, the first fetch must return alice's notifications, all unread, and a
 * second fetch must return them read. When signed out, the state must be an Error holding the
 * app's login-needed string.
 */
package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationFeedViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer
    /**
     * lazy, so the view model is built on first use inside a test, after startServer has
     * initialized Parse.
     */
    private val viewModel by lazy { NotificationFeedViewModel(NotificationFeedLoader(context), AndroidStringResolver(context)) }

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun feedShowsTheUsersNotificationsUnreadOnlyUntilSeen() {
        ParseUser.logIn("alice@example.com", "alice-pass")
        // showLoadingState is passed only here; the later fetch uses its default.
        runBlocking { viewModel.fetchNotificationFeed(showLoadingState = true) }
        val items = (viewModel.state.value as ScanResult.Success).notifications
        assertTrue(items.isNotEmpty())
        assertTrue(items.all { it.isUnread })
        val follow = items.first { it.body == "started following you" }
        assertEquals("uCarol01", follow.user?.objectId)
        assertNotNull(follow.action)

        // After the first fetch has shown them, this second fetch must find none unread.
        runBlocking { viewModel.fetchNotificationFeed() }
        assertFalse((viewModel.state.value as ScanResult.Success).notifications.any { it.isUnread })
    }

    @Test
    fun signedOutUserIsAskedToSignIn() {
        runBlocking { viewModel.fetchNotificationFeed() }
        // The state is compared by equals against an Error built from the same string resource.
        assertEquals(ScanResult.Error(context.getString(com.ralvevan.facerrel.R.string.snackbar_login_needed)), viewModel.state.value)
    }
}
