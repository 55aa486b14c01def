/*
 * Starts MainActivity with a watch chosen through App.setWatchDevice and checks how
 * FeaturedStoreFragment2 handles its WebView. In the first test the WebView client gets an error
 * for the store URL, and the Compose error view with a Retry button must replace the page. Tapping
 * Retry must then reload with the progress bar showing. The second test shows that a mailto link
 * no app can open is still handled by the client, which returns true.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lite store: with a watch that takes only WFF faces built for it, the Featured tab is the lite store's web page. */
@RunWith(RobolectricTestRunner::class)
class FeaturedStoreFragment2Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aWffOnlyWatchGetsTheLiteStorePageWhichOffersARetryWhenItFails() {
        // A Galaxy Watch7 on Wear OS 5: WFF, not compatible by default.
        App.getInstance().setWatchDevice(100)
        // Stored before the activity is built, so the value is already in place when MainActivity
        // starts.
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Idle so pending fragment transactions and the page load run before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test if the fragment is missing or was added more than once.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FeaturedStoreFragment2>().single()
        val webView = fragment.binding.webView
        assertEquals(FeaturedStoreFragment2.LITE_STORE_URL, shadowOf(webView).lastLoadedUrl)

        // The page's host does not answer: the error and its retry show in place of the page.
        val client = shadowOf(webView).webViewClient
        // onPageStarted comes first and the error after it, the order a failed load reports them.
        client.onPageStarted(webView, FeaturedStoreFragment2.LITE_STORE_URL, null)
        client.onReceivedError(webView, request(FeaturedStoreFragment2.LITE_STORE_URL), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.binding.composeView.visibility)
        assertEquals(View.GONE, fragment.binding.webView.visibility)

        // The count is read before the click, so the check below sees exactly one new reload.
        val reloads = shadowOf(webView).reloadInvocations
        compose.onNodeWithText("Retry").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
        assertEquals(View.VISIBLE, fragment.binding.progressBar.visibility)
    }

    @Test
    fun aMailLinkWithNoAppToOpenItKeepsTheStoreOpen() {
        App.getInstance().setWatchDevice(100)
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.supportFragmentManager.fragments.filterIsInstance<FeaturedStoreFragment2>().single().binding.webView

        // No installed app handles mailto: here.
        shadowOf(App.getInstance()).checkActivities(true)
        // A true return means the WebView does not try to load the mailto URL itself, and the call
        // returns normally although nothing resolves it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("mailto:help@vendor.example")))
    }

    /**
     * A minimal main-frame GET request with no redirect, gesture or headers; the client callbacks
     * above need only its URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
