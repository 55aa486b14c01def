/*
 * Exercises the AI creation screen against an AppServer that is bound into Koin and Parse before
 * each test. A test signs in a fixture user, types a prompt and taps generate. waitFor, which
 * idles both the main looper and Compose, then polls until a tagged node appears. The server's
 * store is read directly: the AiCreationJob's stage and watchfaceId, the created Watchface's owner
 * and the TokenWallet balance. The paid path ends by saving the face and opening its detail
 * screen; the path without tokens leaves a failed job and offers the token shop.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.string
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig

/** A face created with AI - the prompt is generated on the app's server, previewed, paid from the wallet and saved. */
@RunWith(RobolectricTestRunner::class)
class AiCreationActivityTest {
    /**
     * An empty rule: ActivityScenario launches the screen, and the rule only finds its Compose
     * nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // Makes code that resolves ApiEnvironment from Koin use the test server's base URL.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    // As the drawer, the featured store's AI entry and the detail screen open it.
    private fun launch() = ActivityScenario.launch<AiCreationActivity>(
        Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.AiCreationActivity")
    )

    // The server's answers come back on the main thread: it and the screen's frames are let run between the checks.
    private fun waitFor(condition: () -> Boolean) {
        // Waits up to 15 s. The condition is checked before each pass, so the wait returns at once
        // when it already holds; on timeout it simply returns.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        }
    }

    /**
     * Counts matching nodes instead of asserting one exists, so it answers false rather than
     * failing while the node is not yet composed.
     */
    private fun shown(tag: String) = compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Finds the wallet whose user pointer has this objectId; first throws if none matches, and the
     * balance string is parsed as a Long.
     */
    private fun balanceOf(userId: String) = server.store.all("TokenWallet")
        .first { (it["user"] as JsonObject).string("objectId") == userId }["balance"]!!.jsonPrimitive.content.toLong()

    @Test
    fun aPromptIsGeneratedPreviewedPaidAndSavedAsTheUsersFace() {
        ParseUser.logIn("alice", "alice-pass")
        // use closes the scenario when the block ends, even after a failed assert.
        launch().use { scenario ->
            compose.onNodeWithTag("ai_creation_prompt").performTextInput("a red sunset over the sea")
            compose.onNodeWithTag("ai_creation_generate").performClick()
            waitFor { shown("ai_creation_preview") }
            // The server drew it and took its price (10 tokens) from alice's 120.
            val job = server.store.all("AiCreationJob").single()
            assertEquals("ready", job.string("stage"))
            assertEquals(110L, balanceOf("uAlice01"))

            // The save button is scrolled into view before the click.
            compose.onNodeWithTag("ai_creation_save").performScrollTo().performClick()
            // The job only gains a watchfaceId once saving has finished; that field gives the
            // stored face's id.
            waitFor { server.store.all("AiCreationJob").single().string("watchfaceId") != null }
            val faceId = server.store.all("AiCreationJob").single().string("watchfaceId")!!
            val face = server.store.get("Watchface", faceId)!!
            assertEquals("uAlice01", (face["user"] as JsonObject).string("objectId"))
            // The saved face opens in its detail screen.
            waitFor {
                var opened: Intent? = null
                // peek leaves the intent queued, so polling does not consume it before the block
                // below takes it with nextStartedActivity.
                scenario.onActivity { opened = shadowOf(it).peekNextStartedActivity() }
                opened != null
            }
            scenario.onActivity { activity ->
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(WatchfaceDetailActivity::class.java.name, opened.component?.className)
                assertEquals(faceId, opened.getStringExtra("WatchfaceID"))
                // The origin extra names this screen as the place the detail screen was opened
                // from.
                assertEquals("ai_creation", opened.getStringExtra("AnalyticsOriginExtra"))
            }
        }
    }

    @Test
    fun withoutTokensNothingIsDrawnAndTheTokenShopIsOffered() {
        // bob has no tokens.
        ParseUser.logIn("bob", "bob-pass")
        launch().use { scenario ->
            compose.onNodeWithTag("ai_creation_prompt").performTextInput("a green forest")
            compose.onNodeWithTag("ai_creation_generate").performClick()
            // Waits for the token shop entry; the next line proves that no preview was composed.
            waitFor { shown("ai_creation_token_shop") }
            assertEquals(0, compose.onAllNodes(hasTestTag("ai_creation_preview")).fetchSemanticsNodes().size)
            // The job is still recorded, with the stage failed.
            assertEquals("failed", server.store.all("AiCreationJob").single().string("stage"))
            compose.onNodeWithTag("ai_creation_token_shop").performScrollTo().performClick()
            scenario.onActivity { activity ->
                val opened = shadowOf(activity).nextStartedActivity
                // Only the suffix of the class name is checked.
                assertTrue(opened.component?.className.orEmpty().endsWith("TokenWalletActivity"))
            }
        }
    }
}
