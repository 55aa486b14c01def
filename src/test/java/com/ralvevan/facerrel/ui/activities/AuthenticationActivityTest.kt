/*
 * Tests AuthenticationActivity's Compose forms for sign-up and log-in against an AppServer started
 * per test, with Parse pointed at it and no user signed in. Fields are found by their label text
 * among nodes that accept text, and buttons by their text among clickable nodes. Success means
 * Parse's current user appears within 10 s. One test checks that the form keeps its input after a
 * rejected sign-up, and another that log-in starts the face suggestions screen.
 */
package com.ralvevan.facerrel.ui.activities

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AuthenticationMode

/**
 * Tests launch the activity through createIntent with a mode, and the logOut calls between steps
 * make each authentication start signed out.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer
    /**
     * A getter, so the application context is read on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Every test starts with no current user, so the waits on getCurrentUser below only pass
        // after a real sign-in.
        ParseUser.logOut()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Types each label-to-text pair into the field that shows that label, clicks the named button,
     * waits up to 10 s for a signed-in user, then closes the activity. On timeout, waitUntil
     * throws and fails the test.
     */
    private fun authenticate(mode: AuthenticationMode, button: String, vararg fields: Pair<String, String>) {
        val scenario = ActivityScenario.launch<AuthenticationActivity>(AuthenticationActivity.createIntent(app, mode))
        for ((label, text) in fields) compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
        compose.onNode(hasClickAction() and hasText(button)).performClick()
        compose.waitUntil(10_000) { ParseUser.getCurrentUser() != null }
        scenario.close()
    }

    @Test
    fun theUserNameChosenAtSignUpAndTheEmailBothSignIn() {
        // The user name goes in the field labelled User name or email, which the sign-up form also
        // shows.
        authenticate(AuthenticationMode.REGISTER, "Sign up", "Email" to "dana@example.com", "User name or email" to "dana", "Password" to "dana-pass1")
        ParseUser.logOut()
        // Signing back in by the chosen name, and then by the email, both end as the same
        // username.
        authenticate(AuthenticationMode.LOGIN, "Log in", "User name or email" to "dana", "Password" to "dana-pass1")
        assertEquals("dana", ParseUser.getCurrentUser()?.username)
        ParseUser.logOut()
        authenticate(AuthenticationMode.LOGIN, "Log in", "User name or email" to "dana@example.com", "Password" to "dana-pass1")
        assertEquals("dana", ParseUser.getCurrentUser()?.username)
        ParseUser.logOut()
    }

    @Test
    fun aFailedSignUpKeepsWhatWasEntered() {
        ActivityScenario.launch<AuthenticationActivity>(AuthenticationActivity.createIntent(app, AuthenticationMode.REGISTER)).use {
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("alice2@example.com")
            compose.onNode(hasSetTextAction() and hasText("User name or email")).performTextInput("alice")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("alice-pass1")
            compose.onNode(hasClickAction() and hasText("Sign up")).performClick()
            // The name is taken: the form comes back with the error and the entered email.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Account already exists for this username.")).fetchSemanticsNodes().isNotEmpty() }
            // The entered email is still in a text field after the error.
            compose.onNode(hasSetTextAction() and hasText("alice2@example.com")).assertExists()
        }
    }

    @Test
    fun logsInAndGoesOnToFaceSuggestions() {
        val scenario = ActivityScenario.launch<AuthenticationActivity>(
            AuthenticationActivity.createIntent(app, AuthenticationMode.LOGIN)
        )
        compose.onNode(hasSetTextAction() and hasText("User name or email")).performTextInput("alice@example.com")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("alice-pass")
        compose.onNode(hasClickAction() and hasText("Log in")).performClick()

        // Log-in is asynchronous; waitForIdle then lets the navigation that follows run before the
        // started activity is read.
        compose.waitUntil(10_000) { ParseUser.getCurrentUser() != null }
        compose.waitForIdle()

        // Log-in by email resolves to the fixture user's object id.
        assertEquals("uAlice01", ParseUser.getCurrentUser()?.objectId)
        scenario.onActivity {
            assertEquals(WatchfaceSuggestionsActivity::class.java.name, shadowOf(it).nextStartedActivity?.component?.className)
        }
    }
}
