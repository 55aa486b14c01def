/*
 * Runs WatchfaceStore's restore of broken transactions against a local AppServer, first without a
 * session and then after a login. Without a session the result must be a Failure wrapping
 * RestoreFailedException; after the login it is a Success with a count of zero. It then runs
 * BrokenTransactionsRestorer and reads the user app state to check that
 * didRestoreBrokenTransactions is still not set.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchfaceStoreTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun brokenTransactionsAreRestoredOnlyForTheSignedInUserAndRetriedWhileTheStoreHasNoPurchases() = runBlocking {
        val store = GlobalContext.get().get<WatchfaceStore>()
        // Signed out, the server refuses the restore.
        val refused = store.restoreTransactions(listOf("GPA.1"), "uAlice01")
        // The cast throws ClassCastException, failing the test, if a Success comes back instead.
        assertTrue((refused as ApiResult.Failure).error is WatchfaceStore.RestoreFailedException)

        ParseUser.logIn("alice", "alice-pass")
        assertEquals(ApiResult.Success(0), store.restoreTransactions(listOf("GPA.1"), "uAlice01"))

        // At start the store (no Play store here) has no purchases, so nothing is restored and the
        // restore stays due for the next start.
        GlobalContext.get().get<BrokenTransactionsRestorer>().restoreBrokenTransactions()
        val appState = GlobalContext.get().get<GetUserAppStateUseCase>().getUserAppState()
        // The default is false, so a flag that was never written also reads as not done.
        assertFalse(appState.getBoolean("didRestoreBrokenTransactions", false))
    }
}
