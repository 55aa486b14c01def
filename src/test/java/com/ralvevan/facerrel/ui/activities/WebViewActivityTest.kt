/*
 * Launches WebViewActivity with the URL and title extras it reads, then uses Robolectric's WebView
 * shadow to check the action-bar title and the first URL loaded. The shadow keeps no real history,
 * so the test sets canGoBack by hand and reports each navigation to the activity's WebViewClient.
 * This lets it check the two stages of back: first within the page history, then out of the
 * screen.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsThePageUnderItsTitleAndGoesBackThroughItsPagesFirst() {
        // The extras that the premium screen's terms link puts on its intent.
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("WebViewActivitywebViewUrl", "https://www.company.example/terms")
            .putExtra("WebViewActivitytitleName", "Terms of Service")
        // setup drives the activity through create, start and resume, so the action bar and the
        // WebView exist before the assertions.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val activity = controller.get()

        assertEquals("Terms of Service", activity.supportActionBar!!.title)
        val webView = shadowOf(activity.webView)
        assertEquals("https://www.company.example/terms", webView.lastLoadedUrl)

        // A link followed inside the page: back returns to the first page, not out of the screen.
        activity.webView.loadUrl("https://www.company.example/privacy")
        // The shadow has no history of its own, so canGoBack is set by hand and
        // doUpdateVisitedHistory is called as a real navigation would call it, letting the
        // activity's client react to the new page.
        webView.setCanGoBack(true)
        webView.webViewClient.doUpdateVisitedHistory(activity.webView, "https://www.company.example/privacy", false)
        activity.onBackPressedDispatcher.onBackPressed()
        // While the web view can go back, the back press is spent inside the page and the activity
        // keeps running.
        assertFalse(activity.isFinishing)

        webView.setCanGoBack(false)
        webView.webViewClient.doUpdateVisitedHistory(activity.webView, "https://www.company.example/terms", false)
        // With no history left, the same back press falls through to the activity's default
        // handling, which finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, activity.isFinishing)
    }
}
