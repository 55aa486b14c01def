/*
 * Checks that the notifications screen shows the signed-in user's feed. Before the test a local
 * app server starts, Parse is pointed at its URL and a test user logs in; afterwards the user logs
 * out and the server stops. The test launches the screen and waits up to ten seconds for any
 * Compose node containing "started following you", and fails if none appears.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The notifications screen shows the signed-in user's notification feed from the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Sets up Picasso's content provider by hand before the screen loads any images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice@example.com", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theScreenShowsTheUsersNotifications() {
        ActivityScenario.launch<NotificationsActivity>(Intent(context, NotificationsActivity::class.java)).use {
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasText("started following you", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
