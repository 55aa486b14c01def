/*
 * Robolectric tests of the main activity as it is started by the launcher, by links and by
 * notifications, using native graphics so the screen can be drawn to a PNG. The first test runs a
 * complete first start against a local AppServer: the link sends the user into onboarding, the
 * Compose steps are tapped through, an account is made, and the main screen reopens with the
 * original link. The other tests first mark onboarding as shown in UserAppStateRepository and then
 * build MainActivity. They check its tabs, its handling of premium, store and notification
 * intents, and that repeated starts keep a single battery sync job.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.workers.BatterySyncWorker
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import com.ralvevan.facerrel.ui.fragments.NotificationsFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBarItem
import java.io.File
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertNull
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment
import unnamed.FeaturedStoreFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.InstallationPromptStrings
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** The phone app as the launcher starts it. The main screen is also drawn to target/phone-first-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A new user's first start, opened with a link: onboarding, sign-up on the server, then the main screen opens the link. */
    @Test
    fun theFirstStartGoesThroughOnboardingAndSignUpToTheMainScreen() {
        val server = AppServer.start()
        try {
            Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
            ParseUser.logOut()
            // This same link must survive onboarding and be handed back to the main screen at the
            // end.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.watchapp.example/premium?forceBillingSupport=true"))
            val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            val onboardingIntent = shadowOf(app).nextStartedActivity
            assertEquals(OnboardingRootActivity::class.java.name, onboardingIntent?.component?.className)
            // Because onboarding has not been shown, the main activity starts onboarding and
            // finishes itself instead of showing the main screen.
            assertTrue(activity.isFinishing)

            val onboarding = Robolectric.buildActivity(OnboardingRootActivity::class.java, onboardingIntent).setup().get()
            // Each tap lets Compose settle and then drains the main looper, so navigation or
            // server work posted by the click has run before the next step looks for its node.
            fun tap(node: SemanticsNodeInteraction) { node.performClick(); compose.waitForIdle(); shadowOf(Looper.getMainLooper()).idle() }
            // The start step's primary button is tapped three times to reach the device selection.
            repeat(3) { tap(compose.onNodeWithTag("onboarding_start_primary_cta")) }
            // No watch answers here: the user picks one from the list and confirms it.
            compose.onNode(hasScrollToNodeAction() and hasAnyAncestor(hasTestTag("onboarding_device_selection"))).performScrollToNode(hasText("Asus Zenwatch 3"))
            tap(compose.onNodeWithText("Asus Zenwatch 3"))
            tap(compose.onNodeWithText(onboarding.getString(R.string.onboarding_confirm_watch) + ": Asus Zenwatch 3"))
            tap(compose.onNodeWithText(onboarding.getString(InstallationPromptStrings().ctaText)))
            // The sign-in step: the user switches to sign-up and makes an account.
            tap(compose.onNode(hasClickAction() and hasText(onboarding.getString(R.string.authentication_sign_up))))
            for ((label, value) in listOf(R.string.hint_email to "erin@example.com", R.string.authentication_username to "erin",
                    R.string.hint_password to "erin-pass1")) {
                // Each field is found by its label text, so these strings must match the labels
                // the sign-up form shows.
                compose.onNode(hasSetTextAction() and hasText(onboarding.getString(label))).performTextInput(value)
            }
            // After the switch, the sign-up text must sit on exactly one clickable node, the
            // submit button. onNode fails on zero or several matches.
            tap(compose.onNode(hasClickAction() and hasText(onboarding.getString(R.string.authentication_sign_up))))
            // Sign-up against the server finishes asynchronously, so waitUntil polls for up to 10
            // seconds for a current user.
            compose.waitUntil(10_000) { ParseUser.getCurrentUser() != null }
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            // Reads the new user record straight from the server's store to confirm that the email
            // was sent and saved.
            assertEquals("erin@example.com", server.store.get("_User", ParseUser.getCurrentUser()!!.objectId)?.get("email")?.jsonPrimitive?.content)

            // Notifications are on, so the notification step goes on by itself and onboarding ends.
            assertTrue(GlobalContext.get().get<UserAppStateRepository>().getUserAppState().getBoolean("isOnboardingShown", false))
            // generateSequence stops at the first null, so last returns the most recently started
            // activity and skips earlier ones in the queue. It throws if nothing was started.
            val mainIntent = generateSequence { shadowOf(app).nextStartedActivity }.last()
            assertEquals(MainActivity::class.java.name, mainIntent.component?.className)
            assertEquals(link.data, mainIntent.data)
            val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
            assertFalse(main.isFinishing)
            // The reopened main screen acts on the premium link by starting the premium screen.
            assertEquals(GoPremiumActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        } finally {
            // Logout and stop run even when an assertion fails, so neither the signed-in user nor
            // the server outlives this test.
            ParseUser.logOut()
            server.stop()
        }
    }

    @Test
    fun afterOnboardingTheMainScreenShowsItsTabs() {
        // Marking onboarding as shown keeps MainActivity on the main screen instead of handing off
        // to onboarding.
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        val root = activity.window.decorView
        val navBar = root.findViewById<View>(R.id.navBar)
        assertEquals(View.VISIBLE, navBar.visibility)
        // texts skips views that are not visible, so only the bar labels actually shown count, in
        // layout order.
        assertEquals(listOf("Featured", "Explore", "Top Charts", "My Faces", "Notifications"), texts(navBar))
        println("Phone first screen texts: " + texts(root))
        // coerceAtLeast(1) keeps createBitmap from throwing if the root was laid out with zero
        // width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/phone-first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A tap on a bar item shows that tab's screen.
        for ((tab, screen) in listOf("Explore" to ExploreFragment::class.java, "Top Charts" to TopChartsFragment::class.java,
                "Notifications" to NotificationsFragment::class.java)) {
            // Set to 0 before each tap, so a time kept from the previous tap cannot affect this
            // one.
            BottomNavBarItem.lastClickTime = 0L
            root.findViewWithTag<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The tab name serves as the failure message. A match needs a fragment of the expected
            // class that is currently visible.
            assertTrue(tab, activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible })
        }
    }

    @Test
    fun thePhoneOpensTheWatchsPremiumLinkAndATappedPushsFace() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        // The watch's premium button asks the phone to view this link (helpers.PremiumClickListener).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.watchapp.example/premium?forceBillingSupport=true"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity confirms that the manifest routes this browsable link to MainActivity
        // before the activity is built with it directly.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val premium = shadowOf(app).nextStartedActivity
        assertEquals(GoPremiumActivity::class.java.name, premium.component?.className)
        // The premium screen is told it was entered through a deep link.
        assertEquals("deeplink", premium.getStringExtra("entry_point_key"))

        // The watch's Browse on phone link (remote config's wear_remote_store_url) opens the main screen's store once.
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.getInstance().getString("wear_remote_store_url")))
        Robolectric.buildActivity(MainActivity::class.java, browse).setup()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, store.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, store).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Null here means the store intent was handled in place and no further activity was
        // started.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(main.supportFragmentManager.fragments.any { (it is FeaturedStoreFragment || it is FeaturedStoreFragment2) && it.isVisible })

        // A tapped push notification (GcmActionHandler) names a face: its detail opens.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .setAction("com.facer.gcm.ACTION_HANDLE_NOTIFICATION").putExtra("WatchfaceID", "wf0001")).setup()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(WatchfaceDetailActivity::class.java.name, detail.component?.className)
        assertEquals("wf0001", detail.getStringExtra("WatchfaceID"))
    }

    @Test
    fun eachStartOfTheMainScreenKeepsOneBatterySyncJob() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        repeat(2) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        shadowOf(Looper.getMainLooper()).idle()
        // After two starts, exactly one job must exist under the worker's tag, so a second start
        // must not add a second copy.
        val jobs = WorkManager.getInstance(app).getWorkInfosByTag(BatterySyncWorker::class.java.name).get()
        assertEquals(1, jobs.size)
    }

    /**
     * Collects the text of visible TextViews depth-first and drops blank ones. A hidden group
     * hides all of its descendants.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
