/*
 * Runs the top faces screen against a local AppServer. Before each test, a Koin single of
 * ApiEnvironment and the Parse SDK are both pointed at that server. The test waits for the Compose
 * list to show its faces and taps Ocean Pro. It then waits for the screen to finish and checks
 * that WffSyncActivity was started. Finally it waits until wf0004 is both the selected face and an
 * entry in the watchface repository.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.wff.WffSyncActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.WatchfaceRepository
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TopFacesActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        // Loads a module binding ApiEnvironment to a custom FeatureConfig for this server's base
        // URL. It is loaded before the activity is built, so the activity resolves it from Koin.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 500 rounds of 50 ms virtual looper time and 20 ms real sleep, about 10 s of
     * sleeping in all. If the condition never holds, it fails with the awaited item's name.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun aTopFaceThatIsTappedIsSyncedToTheWatchAndTheSyncScreenFollowsIt() {
        val activity = Robolectric.buildActivity(TopFacesActivity::class.java).setup().get()
        // Counting the matching nodes lets the poll keep waiting while the list is still empty. A
        // single-node lookup would fail as soon as nothing matched.
        waitFor("the top faces") { compose.onAllNodes(androidx.compose.ui.test.hasText("Ocean Pro")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Midnight Digital").assertExists()

        compose.onNodeWithText("Ocean Pro").performClick()
        waitFor("the sync screen") { activity.isFinishing }
        assertEquals(WffSyncActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The watch selects the face, then adds it to its list, on the sync's thread.
        waitFor("the face on the watch") {
            // Both conditions must hold in the same check. Waiting on the selection alone could
            // pass before the face reaches the repository.
            StringPreferenceState(context, "selected_watchface").get() == "wf0004" &&
                WatchfaceRepository.getInstance().getWatchface("wf0004") != null
        }
    }
}
