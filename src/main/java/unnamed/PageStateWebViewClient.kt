/*
 * Bridges WebView page events into two Compose MutableState flags that observers can read.
 * pageDoneState turns true when a page finishes loading or when the main frame fails, so a failed
 * load also ends the loading state. errorState turns true on any resource error. HTTP error
 * responses are only logged and change neither flag. Neither flag is ever set back to false here.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

open class PageStateWebViewClient(
    val pageDoneState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val overrideResult = super.shouldOverrideUrlLoading(view, request)
        val url = request?.url
        val isMainFrameRequest = request?.isForMainFrame == true
        val isRedirectRequest = request?.isRedirect == true
        val urlStr = url?.toString().orEmpty()
        // The decision is left to the base WebViewClient.
        return overrideResult
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageDoneState.value = true
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // HTTP status errors such as 404 are logged only; they do not set errorState or
        // pageDoneState.
        val url = request?.url
        val isMainFrame = request?.isForMainFrame
        val statusCode = errorResponse?.statusCode
        val reason = errorResponse?.reasonPhrase
        Log.w(
            "RiiiverWebView",
            "onReceivedHttpError url=$url, isMainFrame=$isMainFrame, statusCode=$statusCode, reason=$reason"
        )
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val url = request?.url
        val isMainFrame = request?.isForMainFrame
        val errorCode = error?.errorCode
        val errorDesc = error?.description
        Log.w(
            "RiiiverWebView",
            "onReceivedError url=$url, isMainFrame=$isMainFrame, errorCode=$errorCode, description=$errorDesc"
        )
        // A failed main-frame load may never reach onPageFinished, so the page is marked done here
        // as well.
        if (request?.isForMainFrame == true) {
            pageDoneState.value = true
        }
        // Set for every failed request, including subresources such as images, not just the main
        // frame.
        errorState.value = true
    }

    /**
     * Left empty, so pageDoneState is not reset when a new page starts loading.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }
}
