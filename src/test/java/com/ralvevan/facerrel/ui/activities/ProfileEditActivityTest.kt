/*
 * Checks that editing the bio on the profile edit screen saves it to the signed-in user on a local
 * app server and then closes the screen. Setup starts the server, points Parse at it and logs a
 * test user in; teardown logs out and stops the server. The test waits for the Bio field, replaces
 * its text, scrolls to Save and taps it, then polls the server's stored user record until the bio
 * matches.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {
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
    fun anEditedBioIsSavedToTheSignedInUser() {
        ActivityScenario.launch<ProfileEditActivity>(Intent(context, ProfileEditActivity::class.java)).use { scenario ->
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Bio")).fetchSemanticsNodes().isNotEmpty() }
            // Waits up to five seconds for a node with text Bio before editing it.
            compose.onNodeWithText("Bio").performTextReplacement("Faces for every mood")
            compose.onNodeWithText("Save").performScrollTo().performClick()
            compose.waitUntil(10_000) {
                // Reads the bio straight from the server's store, so the check is on what was
                // saved rather than on what the screen shows.
                server.store.get("_User", "uBob0001")?.get("bio")?.jsonPrimitive?.content == "Faces for every mood"
            }
            // A saved profile closes the screen.
            var closing = false
            // isFinishing is read on the activity's thread through onActivity and copied out
            // through closing for the wait condition.
            compose.waitUntil(5_000) { scenario.onActivity { closing = it.isFinishing }; closing }
        }
    }
}
