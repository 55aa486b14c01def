/*
 * Starts a local AppServer, points the app at its base URL through EnvironmentSelectionActivity,
 * and restarts App so the new environment applies. It then signs in through ParseUserManager and
 * loads featured sections through the FeaturedApi that Koin provides. After each test any Parse
 * user is logged out and the server is stopped. The ids, titles and file URL the test checks are
 * what it expects this server to return.
 */
package com.ralvevan.facerrel

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.google.android.material.chip.Chip
import com.parse.ParseException
import com.parse.ParseUser
import com.ralvevan.facerrel.ui.activities.EnvironmentSelectionActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DevicePlatform
import unnamed.FeaturedApi
import unnamed.ParseStorefrontTopChartsSection
import unnamed.ParseUserManager
import unnamed.ParseWatchfaceStoreSection

/**
 * The app pointed at the server stand-in through its environment screen: signing in and the
 * featured store both reach the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class ServerStandInTest {
    private lateinit var server: AppServer
    /**
     * A getter, so each read fetches the current application context instead of one captured at
     * construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun pointTheAppAtTheStandIn() {
        server = AppServer.start()
        // The environment screen, as a developer points the app at a server of their own: the
        // custom chip, the stand-in's address, continue.
        val screen = Robolectric.buildActivity(EnvironmentSelectionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The custom chip is chosen first, so apply checks the custom address field, which is
        // still empty here.
        screen.findViewById<Chip>(R.id.customChip).performClick()
        screen.findViewById<Button>(R.id.applyButton).performClick()
        // An empty host is refused.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.customErrorLabel).visibility)
        assertFalse(screen.isFinishing)
        screen.findViewById<EditText>(R.id.customEnvironmentEditText).setText(server.baseUrl)
        screen.findViewById<Button>(R.id.applyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // A new environment takes effect when the app starts again.
        app.onTerminate()
        app.onCreate()
    }

    @After
    fun stopServer() {
        // Logging out before stopping the server leaves the next test with no signed-in user.
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun signsInAndLoadsTheFeaturedStore() {
        // A wrong password must fail with OBJECT_NOT_FOUND and leave no current user.
        try {
            ParseUserManager.getInstance().logIn("alice@example.com", "wrong")
            fail("a wrong password signed in")
        } catch (e: ParseException) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.code)
        }
        assertNull(ParseUser.getCurrentUser())

        ParseUserManager.getInstance().logIn("alice@example.com", "alice-pass")
        // After the right password, the current user carries the id that the face author is later
        // compared with.
        assertEquals("uAlice01", ParseUserManager.getCurrentUser().objectId)
        assertEquals("Alice Artist", ParseUserManager.getCurrentUser().getString("displayName"))

        val sections = runBlocking {
            // runBlocking is needed because getFeaturedSections suspends; the result is read by
            // position, with top charts first and then a store section.
            GlobalContext.get().get<FeaturedApi>().getFeaturedSections(DevicePlatform.WEAR, null, 10, null, 0, true)
        }
        val topCharts = sections[0] as ParseStorefrontTopChartsSection
        assertEquals(listOf("wf0001", "wf0002", "wf0003", "wf0004"), topCharts.targetWatchfaces.map { it.objectId })
        val staffPicks = sections[1] as ParseWatchfaceStoreSection
        assertEquals("Staff Picks", staffPicks.targetCollection.title)
        val face = staffPicks.targetCollection.watchfaces[0]
        assertEquals("uAlice01", face.author.id)
        // The preview URL is built on this server's base URL plus the parse/files path.
        assertEquals(server.baseUrl + "parse/files/wf0001_preview.png", face.preview?.url)
    }
}
