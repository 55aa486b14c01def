/*
 * Drives the watch-face suggestion flow under Robolectric against a local AppServer that serves
 * both the Parse endpoint and the REST base URL. Each test first points Parse at the server, then
 * adds a Koin ApiEnvironment built on server.baseUrl, then logs in a seeded user; the after hook
 * logs out and stops the server. The first test goes through the Compose screen and then polls the
 * user's relations stored on the server. The second test calls the suggestion use case straight
 * from the Koin graph. awaitCondition lets main-looper work and the server's threads progress
 * together.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.FeaturedStoreRepository
import unnamed.FetchResult
import unnamed.WatchfaceSuggestionUseCase

@RunWith(RobolectricTestRunner::class)
class WatchfaceSuggestionsActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // The server has to be running first because both Parse.initialize and the Koin module
        // below read its URLs.
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Adds this single on top of the app's Koin graph, so an ApiEnvironment resolved after
        // this call is built on the server's baseUrl.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        // Logging in only after Parse.initialize gives the screen a current user, whose record the
        // test later reads as uAlice01.
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        // Logs out while the server is still up and then stops the server, so the next test starts
        // with neither a current user nor an old server.
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun threePickedSuggestionsBecomeFavouritesAndTheirDesignersAreFollowed() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // As registration opens it.
        val intent = Intent(app, WatchfaceSuggestionsActivity::class.java)
            .putExtra("ExtraMode", WatchfaceSuggestionsActivity.Mode.REGISTER_ONBOARDING.name)
        // The mode goes in as its enum name, so the screen reads it back as a string extra.
        val scenario = ActivityScenario.launch<WatchfaceSuggestionsActivity>(intent)

        // The store's collections hold four faces for the watch.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("suggestion_wf0001").fetchSemanticsNodes().isNotEmpty() }
        // Continue is checked as disabled before any pick and as enabled after three picks;
        // clicking it is what sends the choices.
        val keep = compose.onNodeWithText(app.getString(R.string.generic_continue))
        keep.assertIsNotEnabled()
        listOf("wf0001", "wf0002", "wf0003").forEach { compose.onNodeWithTag("suggestion_$it").performClick() }
        keep.assertIsEnabled()
        keep.performClick()

        // The favourites are saved off the main thread, so the test polls until the relation holds
        // three ids and only then compares the exact set. Comparing right away would race the
        // save.
        awaitCondition { server.store.related("_User", "uAlice01", "favorites").size == 3 }
        assertEquals(setOf("wf0001", "wf0002", "wf0003"), server.store.related("_User", "uAlice01", "favorites"))
        // Alice designed two of them and Bob the third: she follows Bob now.
        awaitCondition { "uBob0001" in server.store.related("_User", "uAlice01", "following") }
        // Closes the activity before the after hook stops the server it talks to.
        scenario.close()
    }

    @Test
    fun facesNotYetSuggestedButPickedBeforeLeadBackToTheSuggestedOnes() {
        // Uses the app-wide Koin graph directly; no screen is launched in this test.
        val koin = GlobalContext.get()
        // Saves wf0001 and wf0002 as the ids already suggested before the use case is called.
        koin.get<FeaturedStoreRepository>().saveSuggestedIds(listOf("wf0001", "wf0002"))
        // runBlocking is needed because loadSuggestions suspends and the test body does not.
        val result = runBlocking {
            koin.get<WatchfaceSuggestionUseCase>().loadSuggestions(
                WatchfaceSuggestionUseCase.Params(2, arrayListOf("wf0003", "wf0004"))
            )
        }
        // Params gets 2 and the earlier picks wf0003 and wf0004, yet the result holds only wf0001
        // and wf0002, so the picks do not replace the saved suggestions. If the result is not a
        // Success, the cast throws and fails the test.
        assertEquals(setOf("wf0001", "wf0002"), (result as FetchResult.Success).value.map { it.id }.toSet())
    }

    /** The screen works on the main looper and the server on its own threads: both run until [done] holds. */
    private fun awaitCondition(done: () -> Boolean) {
        // The deadline is ten seconds from the first check. At 20 ms a round, that allows roughly
        // 500 rounds.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // check throws IllegalStateException with this message, which fails the test once the
            // deadline has passed.
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            // Idling runs the UI work posted to the main looper, and the sleep gives the server
            // threads time to answer before done is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
