/*
 * Gatekeeps loading and messaging for a WatchfaceRenderer host, reading and updating the host's
 * closed, loaded, stopped and messagePort state. The main-frame request is answered by fetching
 * the renderer shell through host.loader, which sets stopped; onPageFinished then requires stopped
 * before it opens a web message channel and posts a connect message to the page. Every failure
 * path ends in host.notifyChannelFailure.
 */
package com.ralvevan.facerrel.renderer

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.SystemClock
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebMessage
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.net.URI
import unnamed.BridgeMessageListener
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * [WebViewClient] for the renderer. The shell URL is served once, every other main-frame
 * navigation fails, and sub-resources are only served through the backend loader. Responses are
 * sent without caching, and the shell response carries a Content-Security-Policy.
 */
internal class RendererWebViewClient(
    private val host: WatchfaceRenderer
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Once the host is closed, page events are ignored, so nothing is reported after shutdown.
        if (host.closed) return
        if (url == null || !host.policy.isWatchfaceRendererUrl(url)) {
            host.notifyChannelFailure()
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // A non-null messagePort means this page already has a channel, so a repeated
        // onPageFinished does nothing.
        if (host.closed || host.messagePort != null) return
        // stopped is set only after a successful shell fetch in shouldInterceptRequest, so a page
        // that finishes without the shell having been served counts as a failure.
        if (url == null || !host.policy.isWatchfaceRendererUrl(url) || !host.stopped.get()) {
            host.notifyChannelFailure()
            return
        }

        val webView = host.webView
        // A throw from createWebMessageChannel is folded into the null check below.
        val ports = try {
            webView.createWebMessageChannel()
        } catch (exception: RuntimeException) {
            null
        }
        if (ports == null) {
            host.notifyChannelFailure()
            return
        }

        try {
            // Port 0 stays with the app and delivers messages to BridgeMessageListener on
            // host.handler; port 1 is transferred to the page inside the connect message.
            host.messagePort = ports[0]
            ports[0].setWebMessageCallback(BridgeMessageListener(host), host.handler)
            val connect = buildJsonObject {
                put("type", "facerRendererConnect")
                put("version", 1)
                put("documentId", host.documentId)
            }
            webView.postWebMessage(
                WebMessage(connect.toString(), arrayOf(ports[1])),
                Uri.parse(host.baseUri.toString())
            )
        } catch (exception: RuntimeException) {
            // Both ports are closed, with close errors swallowed, and messagePort is cleared so no
            // half-built channel is kept.
            ports.forEach { port ->
                try {
                    port.close()
                } catch (ignored: RuntimeException) {
                }
            }
            host.messagePort = null
            host.notifyChannelFailure()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The load is cancelled rather than proceeding past the certificate error.
        handler.cancel()
        host.notifyChannelFailure()
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // Sub-resource errors are not reported; only a failing main frame ends the channel.
        if (request.isForMainFrame) {
            host.notifyChannelFailure()
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        if (request.isForMainFrame) {
            host.notifyChannelFailure()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Every navigation is blocked; a blocked main-frame navigation is reported as a channel failure.
        if (request.isForMainFrame) {
            host.notifyChannelFailure()
        }
        // Returning true keeps the WebView from loading the URL itself.
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Sub-resource `data:` and `blob:` URLs are left to the WebView.
        if (!host.closed && !request.isForMainFrame &&
            request.url.scheme in setOf("data", "blob")
        ) return null

        if (host.closed || request.method != "GET") return host.deniedResponse()
        // The elapsed time is read but not reported.
        SystemClock.elapsedRealtime()
        return try {
            val rendered = if (request.isForMainFrame) {
                // loaded.compareAndSet(false, true) serves the shell once: the first matching
                // main-frame request flips it to true and every later one is denied.
                if (!host.policy.isWatchfaceRendererUrl(request.url.toString()) ||
                    !host.loaded.compareAndSet(false, true)
                ) {
                    return host.deniedResponse()
                }
                // The shell always comes from the backend origin's fixed renderer path, whatever
                // exact URL the WebView asked for.
                val shell = host.loader.fetchWithRedirects(
                    URI(host.loader.policy.backendOrigin + "/watchface-renderer?nativeIsolation=1"),
                    isShell = true
                )
                host.stopped.set(true)
                shell
            } else {
                // Sub-resource URLs that the policy cannot map to a backend URI are denied.
                val uri = host.policy.toBackendUri(request.url.toString())
                    ?: return host.deniedResponse()
                host.loader.fetchWithRedirects(uri, isShell = false)
            }
            WebResourceResponse(
                rendered.mimeType,
                "utf-8",
                rendered.statusCode,
                "Renderer response",
                buildMap {
                    put("Cache-Control", "no-store")
                    put("Pragma", "no-cache")
                    put("X-Content-Type-Options", "nosniff")
                    put("Access-Control-Allow-Origin", host.baseUri.toString())
                    if (request.isForMainFrame) {
                        put("Content-Security-Policy", host.policy.buildContentSecurityPolicy())
                    }
                },
                ByteArrayInputStream(rendered.bytes)
            )
        } catch (exception: Exception) {
            // A failed shell fetch ends the channel, while a failed sub-resource fetch only gets a
            // denied response.
            if (request.isForMainFrame) host.notifyChannelFailure()
            host.deniedResponse()
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        host.notifyChannelFailure()
        // Returning true tells the WebView the app handled the render process loss, so the app
        // process is not killed.
        return true
    }
}
