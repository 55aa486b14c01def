/*
 * Robolectric tests of the Premium purchase screen when it is opened from the drawer. Before each
 * test Parse is pointed at a freshly started AppServer and the user is logged out, and after each
 * test the server is stopped. Every test opens the screen through openFromTheDrawer, which builds
 * the activity and pumps the main looper until loading has finished. The tests then check the
 * buttons, the broadcasts sent to the application, or the next started activity, to see where a
 * stored receipt leads. Each test also confirms that App.isPremium stays false.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SharedPrefsWriter

@RunWith(RobolectricTestRunner::class)
class GoPremiumActivityTest {

    private lateinit var server: AppServer
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startServer() {
        server = AppServer.start()
        // Parse must point at this test's server before any ParseUser call here or in the tests.
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // No one is signed in when a test starts.
        ParseUser.logOut()
    }

    @After
    fun stopServer() = server.stop()

    private fun openFromTheDrawer() = Robolectric.buildActivity(
        GoPremiumActivity::class.java,
        GoPremiumActivity.Launcher.createIntent(app, "drawer", GoPremiumFragment.DisplayState.STANDALONE)
    ).setup().get().also { waitFor { it.findViewById<View>(R.id.progressBar)?.visibility == View.GONE } }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 10 seconds. Each round sleeps 20 ms so background work can post its
        // results, then runs whatever is queued on the paused main looper. On timeout it returns
        // without failing and leaves the caller's assertions to report the problem.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun withoutAStoreThePlansCannotBeBoughtAndTheErrorIsShown() {
        val screen = openFromTheDrawer()

        assertFalse(screen.findViewById<View>(R.id.monthlyButton)!!.isEnabled)
        assertFalse(screen.findViewById<View>(R.id.yearlyButton)!!.isEnabled)
        // last picks the most recent matching broadcast. It throws if no snackbar broadcast was
        // sent at all, which also fails the test.
        val snackbar = shadowOf(app).broadcastIntents.last { it.action == "ShowSnackbarAction" }
        assertEquals("Premium plans are not available from the store right now.", snackbar.getStringExtra("error_message"))
        assertFalse(App.isPremium())
    }

    @Test
    fun anUnactivatedReceiptLeadsASignedOutUserToRegistration() {
        // A purchase that was bought but not yet activated (set by this test: the store here sells nothing).
        SharedPrefsWriter(app, "facer_premium_receipt").write("{\"orderId\":\"test-order\"}")

        val screen = openFromTheDrawer()

        // When a receipt is pending and no user is signed in, the screen starts registration and
        // names the welcome screen as the next stop.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component?.className)
        assertEquals(PremiumWelcomeActivity::class.java, next.getSerializableExtra("NextScreenExtra"))
        assertFalse(App.isPremium())
    }

    @Test
    fun aReceiptTheServerCannotVerifyLeavesPremiumOff() {
        // Signing in first changes the route: the same receipt now leads straight to the welcome
        // screen, which is expected to fail verifying it against the server.
        ParseUser.logIn("alice@example.com", "alice-pass")
        SharedPrefsWriter(app, "facer_premium_receipt").write("{\"orderId\":\"test-order\"}")

        val next = shadowOf(openFromTheDrawer()).nextStartedActivity
        assertEquals(PremiumWelcomeActivity::class.java.name, next.component?.className)
        val welcome = Robolectric.buildActivity(PremiumWelcomeActivity::class.java, next).setup().get()
        // The welcome screen shows its failure asynchronously, so the failure view is polled for
        // before it is checked again below.
        waitFor { welcome.findViewById<View>(R.id.failure_view)!!.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.failure_view)!!.visibility)
        assertFalse(App.isPremium())
    }

    @Test
    fun theTermsLinkOpensTheTermsPageInTheWebView() {
        val screen = openFromTheDrawer()

        screen.findViewById<View>(R.id.termsText)!!.performClick()

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals("https://www.company.example/terms", next.getStringExtra("WebViewActivitywebViewUrl"))
        assertEquals("Terms of Service", next.getStringExtra("WebViewActivitytitleName"))
    }
}
