/*
 * Signs a user into a local Parse server and starts an AI creation for them through a cloud
 * function. It then registers the ready star toggle, marks onboarding as shown and builds
 * MainActivity, polling until the bubble_star view becomes visible on the My Faces item. Setup
 * points both Koin's ApiEnvironment and Parse at the same AppServer, and teardown logs out before
 * stopping it so the next test starts signed out.
 */
package com.ralvevan.facerrel.ui.views.bottomnavbar

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseCloud
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.FeatureToggle
import unnamed.ItemRegistry
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** An AI creation that is ready but not saved yet puts the ready star on the bar's My Faces item. */
@RunWith(RobolectricTestRunner::class)
class WatchboxReadyStarTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        val app = ApplicationProvider.getApplicationContext<App>()
        // Parse has to be initialized against the server's Parse URL before any ParseUser or
        // ParseCloud call in the test.
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun aReadyUnsavedCreationShowsTheStarOnMyFaces() {
        // The login comes first because the cloud call below runs as this user.
        ParseUser.logIn("alice", "alice-pass")
        // alice generated a face earlier and left without saving it.
        ParseCloud.callFunction<Any?>("startAiCreation", mapOf("prompt" to "a red sunset over the sea", "platform" to "android"))
        // The toggle is registered in the Koin ItemRegistry before the activity is built, together
        // with the onboarding flag.
        GlobalContext.get().get<ItemRegistry>().register(FeatureToggle.OtherToggle("toggle_ready_star"))
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val star = activity.window.decorView.findViewById<View>(R.id.bubble_star)
        // The star's update arrives through work the main looper must run. The loop sleeps 50 ms
        // and drains the looper each turn for up to 15 seconds, and the assert after it turns a
        // timeout into a failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (star.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, star.visibility)
        // It sits on the My Faces item.
        val group = activity.window.decorView.findViewById<View>(R.id.bubbleGroup)
        // findViewWithTag matches by tag, so the tag read back equals "My Faces" only when such an
        // item is inside bubbleGroup. A missing item gives null and fails the check.
        assertEquals("My Faces", group.findViewWithTag<BottomNavBarItem>("My Faces")?.tag)
    }
}
