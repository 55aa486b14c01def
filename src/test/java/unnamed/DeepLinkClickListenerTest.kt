/*
 * Feeds DeepLinkClickListener a OneSignal click built by hand and checks which activity the app
 * starts. Each test first signs in to Parse against a local AppServer, and afterwards signs out
 * and stops it. A watchface link is followed through AiCreationActivity until that screen starts
 * WatchfaceDetailActivity and finishes. Any other URL becomes a plain ACTION_VIEW intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickResult
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** A tapped push that links a face: the AI creation flow opens, and it opens that finished face. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkClickListenerTest {
    // Drives the AI screen's composition (its frames) as the other Compose screens' tests do.
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>() as App
    private lateinit var server: AppServer

    @Before
    fun signIn() {
        server = AppServer.start()
        // Parse is initialized against this run's server URL before logIn, so the sign-in and any
        // later queries go to it.
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        // Sign out before the server stops, so no session is left for the next test.
        ParseUser.logOut()
        server.stop()
    }

    // The click as OneSignal hands it over: the notification's launch URL, no button URL.
    private fun click(url: String) = object : INotificationClickEvent {
        // A dynamic proxy implements INotification: getLaunchURL returns the given url and every
        // other method returns null, so the launch URL is the only data the listener can act on.
        override val notification: INotification = Proxy.newProxyInstance(
            INotification::class.java.classLoader, arrayOf(INotification::class.java),
        ) { _, method, _ -> if (method.name == "getLaunchURL") url else null } as INotification

        override val result: INotificationClickResult = object : INotificationClickResult {
            override val actionId: String? = null
            override val url: String? = null
        }
    }

    @Test
    fun aFaceLinkOpensTheFinishedCreationWhichOpensTheFace() {
        DeepLinkClickListener(app).onClick(click("https://app.deeplink.example/watchface/wf0001"))
        // Idle the main looper so anything the listener posted there has run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the application's queue of started activities.
        val creation = shadowOf(app).nextStartedActivity
        assertEquals(AiCreationActivity::class.java.name, creation.component?.className)

        // The captured intent itself launches the activity, so whatever extras the listener put on
        // it reach the creation flow.
        ActivityScenario.launch<AiCreationActivity>(creation).use { scenario ->
            // The flow opens the face from its composition.
            compose.waitUntil(20_000) {
                var opened: Intent? = null
                // peekNextStartedActivity looks without removing, so the same intent is still
                // there for nextStartedActivity below.
                scenario.onActivity { opened = shadowOf(it).peekNextStartedActivity() }
                opened != null
            }
            scenario.onActivity { activity ->
                val detail = shadowOf(activity).nextStartedActivity
                assertEquals(WatchfaceDetailActivity::class.java.name, detail.component?.className)
                assertEquals("wf0001", detail.getStringExtra("WatchfaceID"))
                // After handing off to the detail screen, the creation screen must be closing
                // itself.
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun anyOtherLinkOpensAsAView() {
        DeepLinkClickListener(app).onClick(click("https://www.example.com/news"))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link must reach the intent's data unchanged.
        assertEquals("https://www.example.com/news", opened.dataString)
    }
}
