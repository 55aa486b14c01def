/*
 * Checks that signing out and deleting the account from the settings view model leave the device
 * installation on a local Parse server marked anonymous. Each test first saves the installation
 * with a user ID and then acts. It then polls the server's store until the installation's userID
 * reads anonymous, because that save is not done by the time the view model call returns.
 */
package unnamed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.string
import com.parse.ParseInstallation
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun signingOutIsHandedOnSoTheInstallationNoLongerNamesTheUser() {
        // Ties the installation to the user first, so the later change to anonymous can be seen.
        ParseInstallation.getCurrentInstallation().apply { put("userID", "uBob0001") }.save()
        runBlocking { GlobalContext.get().get<SettingsViewModel>().signOut() }
        assertInstallationAnonymous()
    }

    /** The app's DefaultUserManagerReceiver hears the logged-out event and saves the installation anew. */
    private fun assertInstallationAnonymous() {
        // Up to 500 rounds of running the main looper. return@repeat ends only the current round
        // and skips its 20 ms sleep, so once the match appears the remaining rounds pass quickly.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.store.all("_Installation").any { it.string("userID") == "anonymous" }) return@repeat
            Thread.sleep(20)
        }
        // The final check also requires exactly one installation in the server's store.
        assertEquals(listOf("anonymous"), server.store.all("_Installation").map { it.string("userID") })
    }

    @Test
    fun deletingTheAccountRemovesTheUserOnTheServerAndSignsOut() {
        ParseInstallation.getCurrentInstallation().apply { put("userID", "uBob0001") }.save()
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        // deleteAccount reports success as true. The server then holds no _User with that id, and
        // the SDK has no current user.
        assertTrue(runBlocking { viewModel.deleteAccount() })
        assertNull(server.store.get("_User", "uBob0001"))
        assertNull(ParseUser.getCurrentUser())
        assertInstallationAnonymous()
    }
}
