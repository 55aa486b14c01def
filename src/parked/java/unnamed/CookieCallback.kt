/*
 * A WebView value callback that, when a result arrives, syncs the session's cookies through the
 * cookie manager into a CookieSyncAction for the URL and web view, with the listener passed along.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 *  Cookie sync callback for [WebView]
 */
class CookieCallback(
    private val cookieManager: CookieManager?,
    private val session: WebPage,
    private val callback: CookieSync.Listener,
    private val url: String,
    private val webView: WebView,
    private val debugEnabled: Boolean,
    private val state: MutableState
) : ValueCallback<Boolean> {

    /**
     * The Boolean result is not read, and cookieManager must be non-null by now.
     */
    override fun onReceiveValue(value: Boolean?) {
        syncCookies(
            callback = callback,
            cookieManager = cookieManager!!,
            providerCookies = session.cookies,
            webCookies = CookieSyncAction(
                url = url,
                webView = webView,
                isEnabled = debugEnabled,
                state = state
            )
        )
    }
}
