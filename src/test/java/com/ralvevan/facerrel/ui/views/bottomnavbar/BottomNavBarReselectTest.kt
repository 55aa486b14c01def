/*
 * Drives MainActivity under Robolectric against a local AppServer whose base URL is bound into
 * Koin as the ApiEnvironment. It checks two bottom bar behaviours: tapping the Featured item while
 * its tab is shown brings the store page back to its top, and a notifications TabEvent puts a
 * count badge on the notifications item. Each test stores the onboarding flag before building the
 * activity, and the server is started before and stopped after every test.
 */
package com.ralvevan.facerrel.ui.views.bottomnavbar

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import appserver.AppServer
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
import unnamed.TabEvent
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** A tap on the bar's item of the shown tab is broadcast to that tab, which goes back to its top. */
@RunWith(RobolectricTestRunner::class)
class BottomNavBarReselectTest {
    /**
     * An empty compose rule hosts no content of its own; it finds the Compose nodes of whatever
     * activity Robolectric builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // Registers an ApiEnvironment pointing at this test server, so the app's API calls reach
        // it; this must happen before any activity is built.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun tappingTheFeaturedItemAgainScrollsTheStoreBackToItsTop() {
        // Stored before MainActivity is built, so the flag is already present when the activity
        // starts.
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Allows up to 15 seconds for the featured store to load and show "Top Charts".
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Top Charts")).fetchSemanticsNodes().isNotEmpty() }

        val page = compose.onNodeWithTag("featured_store_scroll_for_you")
        // Scrolling down to "Active Life" moves "Top Charts" out of the composed nodes, and the
        // wait confirms the page really left its top before the reselect.
        page.performScrollToNode(hasText("Active Life"))
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Top Charts")).fetchSemanticsNodes().isEmpty() }

        val featuredItem = activity.window.decorView.findViewWithTag<View>("Featured")
        // Clears the item's stored last click time, so this tap is not measured against an earlier
        // one.
        BottomNavBarItem.lastClickTime = 0L
        featuredItem.performClick()
        // The click's work is posted to the main looper, so it is idled before the test waits on
        // Compose for the top to come back.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Top Charts")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun unreadNotificationsShowTheirCountOnTheNotificationsItem() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        // Built with setup() only and not made visible, since this test reads plain views and
        // makes no Compose queries.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.window.decorView.findViewById<BottomNavBar>(R.id.navBar)
        // The TabEvent names the notifications target with a count of 3, which should show as the
        // text "3" on the bar item at index 4.
        bar.handleTarget(TabEvent("target_notifications", 3))
        assertEquals(View.VISIBLE, bar.barItems[4].badgeView.visibility)
        assertEquals("3", bar.barItems[4].badgeView.text.toString())
    }
}
