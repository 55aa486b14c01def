/*
 * Checks the featured store fragment against a local AppServer. The fragment is added to a bare
 * FragmentActivity, and Compose semantics queries find its sections, face tiles and storefront
 * tabs by test tag. Koin gets an ApiEnvironment built from the server's base URL, so the store's
 * requests in this test go to that server. The single test runs its steps in a fixed order. The
 * final error check stops the server, so it has to come after every step that needs a response.
 */
package com.ralvevan.facerrel.ui.fragments

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.fragment.app.FragmentActivity
import appserver.AppServer
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig

@RunWith(RobolectricTestRunner::class)
class FeaturedStoreFragmentTest {
    /**
     * An empty rule is used because the fragment sets its own Compose content; the rule only
     * supplies the semantics tree, waitUntil and the node actions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // The server has to be assigned before Koin resolves the single below, because that
        // factory reads server.baseUrl.
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun forYouShowsTheServersSectionsAFaceOpensItsDetailAThemedStorefrontListsFacesAndAFailedRefreshShowsTheError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its Compose tree exists before the
        // first wait.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FeaturedStoreFragment()).commitNow()

        // The For You page shows the stand-in's live sections, in their order, below the popup card.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Top Charts")).fetchSemanticsNodes().isNotEmpty() }
        val page = compose.onNodeWithTag("featured_store_scroll_for_you")
        // performScrollToNode fails when no descendant matches, so these two calls also assert
        // that both section titles are on the page.
        page.performScrollToNode(hasText("Staff Picks"))
        page.performScrollToNode(hasText("Active Life"))

        // A face of the Active Life row opens its detail screen.
        page.performScrollToNode(hasTestTag("featured_store_face_wf0004"))
        compose.onNodeWithTag("featured_store_face_wf0004").performClick()
        // nextStartedActivity returns and consumes the latest start recorded by the activity's
        // shadow.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WatchfaceDetailActivity::class.java.name, opened.component?.className)
        assertEquals("wf0004", opened.getStringExtra("WatchfaceID"))

        // A themed storefront (its bundled sections) lists the stand-in's Staff Picks faces.
        compose.onNodeWithTag("featured_store_storefront_facer_originals").performClick()
        // Limits the match to tiles inside the themed storefront's scroll container, so tiles with
        // the same tag elsewhere in the tree do not satisfy the wait.
        val originals = hasAnyAncestor(hasTestTag("featured_store_scroll_facer_originals"))
        compose.waitUntil(10_000) {
            listOf("wf0001", "wf0003").all { compose.onAllNodes(hasTestTag("featured_store_face_$it") and originals).fetchSemanticsNodes().isNotEmpty() }
        }
        compose.onNodeWithTag("featured_store_storefront_for_you").performClick()
        // Selected again, For You loads its sections again; the server goes away once they are back.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("featured_store_scroll_for_you")).fetchSemanticsNodes().isNotEmpty() }

        // Pulled down without the server, the page shows the load error with a retry.
        server.stop()
        // Returning to the first item puts the list at its top, where the downward swipe below
        // acts as a pull rather than a scroll.
        page.performScrollToIndex(0)
        page.performTouchInput { swipeDown(startY = top, endY = bottom) }
        // waitUntil fails the test if the message has not appeared after 10 s.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("The store could not be loaded. Please try again.")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Retry").assertExists()
    }
}
