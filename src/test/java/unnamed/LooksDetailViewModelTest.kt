/*
 * Runs LooksDetailViewModel against a local AppServer, signed in as alice: loading look0001,
 * toggling its like, posting a comment and trying to delete it. load and deleteSelfie are suspend
 * calls run with runBlocking. toggleLike and postComment finish in the background, so awaitState
 * idles the main looper and polls the state until it matches.
 */
package unnamed

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LooksDetailViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        // Registered before any query, so Looks come back as ParseLooks objects.
        ParseObject.registerSubclass(ParseLooks::class.java)
        ParseUser.logIn("alice@example.com", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Throws ClassCastException when the state is not Loaded, which fails the test at that point.
     */
    private fun LooksDetailViewModel.loaded(): LooksDetailState.Loaded = state.value as LooksDetailState.Loaded

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, then returns without failing;
     * the assertions after it catch a timeout.
     */
    private fun awaitState(viewModel: LooksDetailViewModel, done: (LooksDetailState) -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(viewModel.state.value)) return
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInUserLikesAndCommentsOnALook() {
        val viewModel = LooksDetailViewModel("look0001")
        runBlocking { viewModel.load() }
        val look = viewModel.loaded()
        assertFalse(look.isOwnLook)
        assertEquals(1, look.comments.size)
        // The starting like state and count are read first so either start works: one toggle flips
        // isLiked and moves the count by one, e.g. 3 unliked becomes 4 liked.
        val liked = look.look.isLiked
        val likes = look.look.likeCount

        viewModel.toggleLike()
        awaitState(viewModel) { (it as? LooksDetailState.Loaded)?.look?.isLiked == !liked }
        assertEquals(if (liked) likes - 1 else likes + 1, viewModel.loaded().look.likeCount)

        // The surrounding spaces must be trimmed before the comment is stored, and the look's
        // commentCount must rise with it.
        viewModel.postComment("  Nice face  ")
        awaitState(viewModel) { (it as? LooksDetailState.Loaded)?.comments?.size == 2 }
        assertEquals("Nice face", viewModel.loaded().comments.last().getString("text"))
        assertEquals(2, viewModel.loaded().look.commentCount)
    }

    @Test
    fun onlyTheAuthorMayDeleteALook() {
        val viewModel = LooksDetailViewModel("look0001")
        runBlocking {
            viewModel.load()
            viewModel.deleteSelfie("look0001")
        }
        val state = viewModel.state.value
        // Deleting someone else's look must leave a message on the Loaded state, and the
        // WristSelfie row must stay in the server's store.
        assertTrue(state is LooksDetailState.Loaded && state.message != null)
        assertTrue(server.store.get("WristSelfie", "look0001") != null)
    }
}
