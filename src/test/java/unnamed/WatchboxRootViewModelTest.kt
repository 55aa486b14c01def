/*
 * Gets WatchboxRootViewModel from Koin with a Parse session open against a local AppServer and
 * drives its deletion flow for the Designs tab. The flow sets the ids, picks faces with
 * selectWatchface, builds a confirmation and passes it to deleteSelected. awaitResult idles the
 * main looper until the deletion state is no longer locked and then reads the first value from
 * deleteResults. One test checks that switching tabs drops the picks, and that the user's own
 * design is removed on the server while another account's face stays. The other test checks that a
 * deletion removing nothing reports false and sets hasDeletionError.
 */
package unnamed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchboxRootViewModelTest {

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
    fun pickedDesignsOfTheUserAreDeletedAndOthersFacesAreNot() {
        val viewModel = GlobalContext.get().get<WatchboxRootViewModel>()
        // Idling first runs any work the view model posted to the main looper when it was created,
        // before the test changes its state.
        shadowOf(Looper.getMainLooper()).idle()
        // The tab's ids are given before any pick is made.
        viewModel.updateWatchfaceIds(WatchboxTab.Designs, listOf("wf0001", "wf0003"))

        // The first tap starts picking with that design, the next adds one.
        viewModel.selectWatchface(WatchboxTab.Designs, "wf0001")
        viewModel.selectWatchface(WatchboxTab.Designs, "wf0003")
        // Picks are kept in tap order.
        assertEquals(listOf("wf0001", "wf0003"), viewModel.uiStateFlow.value.myDesignsDeletion.selectedIds)

        // Another tab drops the picks; back on My designs nothing is picked and nothing can be confirmed.
        viewModel.selectTab(WatchboxTab.Favorites)
        viewModel.selectTab(WatchboxTab.Designs)
        // null means there is nothing to confirm.
        assertNull(viewModel.createDeleteConfirmation())

        viewModel.selectWatchface(WatchboxTab.Designs, "wf0001")
        viewModel.selectWatchface(WatchboxTab.Designs, "wf0003")
        // !! fails the test if the view model does not build a confirmation for the picks.
        val confirmation = viewModel.createDeleteConfirmation()!!
        viewModel.deleteSelected(confirmation)
        assertTrue(awaitResult(viewModel))

        // Alice's design is gone from the server, Bob's face stays.
        try {
            // get throws ParseException for a missing object, so reaching fail means the delete
            // did not happen.
            ParseQuery.getQuery(WatchfaceObject::class.java).get("wf0001")
            fail("wf0001 is still on the server")
        } catch (expected: ParseException) {
        }
        // wf0003 was picked too but belongs to another account, and the server still returns it.
        assertEquals("wf0003", ParseQuery.getQuery(WatchfaceObject::class.java).get("wf0003").objectId)
        val state = viewModel.uiStateFlow.value.myDesignsDeletion
        // A finished deletion leaves both multi-select and the locked state.
        assertFalse(state.isMultiSelect || state.isLocked)
        assertTrue(state.selectedIds.isEmpty())
    }

    @Test
    fun aDeletionThatRemovesNothingIsReportedAsFailed() {
        val viewModel = GlobalContext.get().get<WatchboxRootViewModel>()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.updateWatchfaceIds(WatchboxTab.Designs, listOf("wf0003"))
        viewModel.selectWatchface(WatchboxTab.Designs, "wf0003")
        viewModel.deleteSelected(viewModel.createDeleteConfirmation()!!)

        // wf0003 is not the signed-in user's design, so nothing is removed and the result is
        // false.
        assertFalse(awaitResult(viewModel))
        assertTrue(viewModel.uiStateFlow.value.hasDeletionError)
    }

    /** The deletion runs on the IO threads and reports on the main looper. */
    private fun awaitResult(viewModel: WatchboxRootViewModel): Boolean {
        // A 10 s cap, after which the method throws instead of returning a value.
        val deadline = System.currentTimeMillis() + 10_000
        val result = viewModel.deleteResults
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiStateFlow.value.myDesignsDeletion
            // An unlocked state marks the end of the deletion. withTimeout turns a result that
            // never arrives into a TimeoutCancellationException after 1 s instead of blocking
            // forever.
            if (!state.isLocked) return runBlocking { withTimeout(1_000) { result.first() } }
            Thread.sleep(20)
        }
        throw AssertionError("the deletion did not end")
    }
}
