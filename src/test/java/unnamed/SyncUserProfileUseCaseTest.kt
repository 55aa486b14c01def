/*
 * Checks profile syncing and profile updates against a local Parse server with a signed-in test
 * user. The watch stored in default shared preferences under watch_device is sent to the user's
 * profile. A second sync with the same watch returns the generic error instead of sending again. A
 * website that is not a URL is refused before any request, and with nobody signed in the sync
 * fails.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncUserProfileUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice@example.com", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theConnectedWatchIsStoredOnTheProfileOnce() {
        // Any catalog device whose id is not 0; its id is stored as a string.
        val watch = DeviceCatalog.allDevices.first { it.id != 0 }
        // commit writes at once, so the use case reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("watch_device", watch.id.toString()).commit()
        val useCase = GlobalContext.get().get<SyncUserProfileUseCase>()

        assertEquals(FetchResult.Success(Unit), runBlocking { useCase.syncProfile() })
        // The server keeps the device's name, not its id, in currentSelectedDevice.
        assertEquals(watch.name, server.store.require("_User", "uAlice01")["currentSelectedDevice"]?.jsonPrimitive?.content)

        // The same watch again: nothing to send.
        val again = runBlocking { useCase.syncProfile() }
        // An unchanged watch gives the same generic error that a sync with no signed-in user
        // gives.
        assertTrue(again is FetchResult.Failure && again.error === SyncUserProfileUseCase.SyncError.GENERIC_ERROR)
    }

    @Test
    fun anInvalidWebsiteIsRefusedBeforeTheServer() {
        val updater = GlobalContext.get().get<UserProfileUpdater>()
        val result = runBlocking { updater.updateUser(UserProfileUpdate(bio = "Faces", url = "not a url"), null) }
        assertTrue(result is FetchResult.Failure && result.error === UserProfileUpdater.InvalidUrlError.instance)
        // The bio sent with the bad URL is not saved either: the whole update is refused.
        assertNotEquals("Faces", server.store.require("_User", "uAlice01")["bio"]?.jsonPrimitive?.content)
    }

    @Test
    fun withNoUserSignedInNothingIsSent() {
        ParseUser.logOut()
        val result = runBlocking { GlobalContext.get().get<SyncUserProfileUseCase>().syncProfile() }
        // The error is compared by identity with the use case's GENERIC_ERROR.
        assertTrue(result is FetchResult.Failure && result.error === SyncUserProfileUseCase.SyncError.GENERIC_ERROR)
    }
}
