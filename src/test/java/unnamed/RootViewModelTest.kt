/*
 * Checks the root view model and the AI creation job repository against a local app server that
 * answers the Parse SDK. Each test starts the server, points Parse at its URL and signs in a test
 * user. Teardown signs out before it stops the server. One test follows the user key flow and the
 * empty sync outcome. The other checks that a job kept for one user is gone once a different user
 * signs in.
 */
package unnamed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseCloud
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootViewModelTest {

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
    fun rootStateFollowsTheSignedInUserAndShowsNoOutcomeWithoutAFinishedAiJob() = runBlocking {
        val viewModel = GlobalContext.get().get<RootViewModel>()
        // Runs the tasks queued on the main looper, so work posted there is done before the flow
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // withTimeout turns a key that never arrives into a failure after 5 seconds instead of a
        // hung test.
        assertEquals(ParseUser.getCurrentUser().objectId, withTimeout(5_000) { viewModel.userKeyFlow.first { it != null } })

        // The server has no finished AI creation job for the user, so the sync leaves no outcome.
        GlobalContext.get().get<StartAiCreationJobSyncUseCase>().repository.startAiCreationJobSync()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.watchfaceSyncStateReadOnly.value)
    }

    @Test
    fun anOutcomeOfTheUserWhoSignedOutIsNotOfferedToTheNextUser() = runBlocking {
        // Starts an AI creation on the server for the signed-in user, so the sync below finds a
        // job.
        ParseCloud.callFunction<Any?>("startAiCreation", mapOf("prompt" to "a red sunset over the sea", "platform" to "android"))
        val repository = GlobalContext.get().get<StartAiCreationJobSyncUseCase>().repository
        repository.startAiCreationJobSync()
        // The synced job's group id is the signed-in user's object id.
        assertEquals(ParseUser.getCurrentUser().objectId, repository.observe().first()?.groupId)

        // The same repository is kept across the user switch; both its observed job and its
        // outcome message must then read null.
        ParseUser.logOut()
        ParseUser.logIn("bob", "bob-pass")
        assertNull(repository.observe().first())
        assertNull(repository.flowAiCreationOutcomeMessage().first())
    }
}
