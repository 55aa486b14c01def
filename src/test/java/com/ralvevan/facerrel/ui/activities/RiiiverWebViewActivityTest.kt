/*
 * Checks the web sign-in screen as RiiiverWebViewContract launches it. The screen should load the
 * use case page from the local app server with a cookie carrying a web token issued for the
 * signed-in user. It should then finish as completed when the page navigates to the registration
 * complete URL. Setup starts the server, registers through Koin an ApiEnvironment pointing at the
 * server's base URL, points Parse at the server and logs a user in; teardown logs out and stops
 * the server.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import unnamed.RiiiverWebViewContract
import unnamed.WebViewResult

/** The Riiiver web sign-in, on the server stand-in's Riiiver pages. */
@RunWith(RobolectricTestRunner::class)
class RiiiverWebViewActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun signIn() {
        server = AppServer.start()
        loadKoinModules(module {
            // Registers an ApiEnvironment built on the server's base URL, so code that takes it
            // from Koin talks to that server.
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Walks the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A main-frame GET request for the given URL, used to call the web view client's
     * shouldOverrideUrlLoading directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theUseCasePageOpensWithTheUsersWebTokenAndReachingItsEndCompletesTheSignIn() {
        // As RiiiverWebViewContract launches it for a use case.
        val contract = RiiiverWebViewContract()
        val activity = Robolectric.buildActivity(RiiiverWebViewActivity::class.java, contract.createIntent(context, "uc42")).setup().get()

        val page = server.baseUrl + "riiiver/usecase/uc42"
        var webView: WebView? = null
        // Waits up to 30 seconds for the web view to exist and to have loaded a URL; lastLoadedUrl
        // stays null until it has.
        compose.waitUntil(30_000) {
            webView = findWebView(activity.window.decorView)
            webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        assertEquals(page, shadowOf(webView!!).lastLoadedUrl)
        // The page gets the web token that the Riiiver site issued for alice's session.
        val token = CookieManager.getInstance().getCookie(page).removePrefix("access_token=")
        // The server's issued map ties each token to the object id of the user it was issued for.
        assertEquals(ParseUser.getCurrentUser().objectId, server.riiiver.issued[token])

        // The site's end of the registration closes the screen as completed.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(server.baseUrl + "riiiver/registration/complete")))
        assertTrue(activity.isFinishing)
        // The contract turns the finished activity's result code and intent into Completed.
        assertEquals(WebViewResult.Completed, contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
    }
}
