/*
 * Launches LooksDetailActivity for a seeded Look through its createIntent factory and drives the
 * Compose list against a local AppServer, with Parse pointed at it and a seeded user logged in.
 * The test waits for the comment count, scrolls the list down to the comment field, types and
 * posts, then polls the server store for the new WristSelfieComment.
 */
package com.ralvevan.facerrel.ui.activities.looks

import android.content.Context
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Look opened from the feed shows its comments, and a posted comment reaches the server. */
@RunWith(RobolectricTestRunner::class)
class LooksDetailActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun aLookShowsItsCommentsAndTakesANewOne() {
        // As the Looks feed opens it (LooksFeedRootFragment.selectLook): the Look's id as "lookIdExtra".
        ActivityScenario.launch<LooksDetailActivity>(LooksDetailActivity.createIntent(context, "look0001")).use {
            // "1 comments" comes from the seeded Look, so seeing it means the Look and its comment
            // count have loaded.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("1 comments")).fetchSemanticsNodes().isNotEmpty() }
            // The comments and the comment field sit below the photo: scroll the list to them.
            val list = compose.onNode(hasScrollToNodeAction())
            // Scrolls to the seeded comment first and then to the field. Nodes that are off screen
            // in the lazy list are not composed until scrolled into view.
            list.performScrollToNode(hasText("Looks great on you!"))
            list.performScrollToNode(hasText("Add a comment"))
            // The field is found by its placeholder text and filled with performTextInput.
            compose.onNodeWithText("Add a comment").performTextInput("Which face is that?")
            compose.onNodeWithText("Post").performClick()
            // Polls until a comment with this text and the author uBob0001 is stored; the wait
            // fails the test when it times out.
            compose.waitUntil(10_000) {
                server.store.all("WristSelfieComment").any {
                    it["text"]?.jsonPrimitive?.content == "Which face is that?" &&
                        (it["author"] as JsonObject)["objectId"]?.jsonPrimitive?.content == "uBob0001"
                }
            }
        }
    }
}
