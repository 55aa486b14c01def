/*
 * Hosts LooksFeedRootFragment alone in a FragmentActivity, signed in as bob against a local
 * AppServer. The first test waits for a Look whose content description is its face's name, taps
 * it, and expects LooksDetailActivity with that Look's id. The second opens the feedback sheet by
 * setting bottomModalShown. Its survey button must open a form URL carrying bob's email and close
 * the sheet.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Looks tab shows the server's Looks, and a Look opens its detail screen. */
@RunWith(RobolectricTestRunner::class)
class LooksFeedRootFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Robolectric does not start content providers by itself, so PicassoProvider is set up
        // here to give Picasso its context before the feed loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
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
    fun theLooksTabShowsTheServersLooksAndOneOpensItsDetail() {
        // As the bottom bar's Looks tab shows it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its composition is running before the wait
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LooksFeedRootFragment()).commitNow()

        // Carol's Look is taken with the face Midnight Digital.
        val look = hasContentDescription("Midnight Digital")
        // The feed loads from the server in the background, so the test waits up to ten seconds
        // for the node instead of asserting at once.
        compose.waitUntil(10_000) { compose.onAllNodes(look).fetchSemanticsNodes().isNotEmpty() }
        // onFirst because the same face name may label more than one node.
        compose.onAllNodes(look).onFirst().performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(LooksDetailActivity::class.java.name, opened.component?.className)
        assertEquals("look0001", opened.getStringExtra("lookIdExtra"))
    }

    @Test
    fun theSheetShowsTheFeedbackPromptAndItsButtonOpensTheSurvey() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LooksFeedRootFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Setting the state from the test opens the sheet directly.
        fragment.bottomModalShown.value = true

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("We Value Your Feedback!")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Leave Survey").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The email after # comes from the signed-in user, bob here.
        assertEquals("https://forms.example/to/FORM_ID#email=bob@example.com", opened.dataString)
        // The tap must also reset bottomModalShown, closing the sheet.
        assertFalse(fragment.bottomModalShown.value)
    }
}
