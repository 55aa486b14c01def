/*
 * Hosts one locked-down WebView per document, giving it a random origin under renderer.invalid
 * plus a URL policy, HTTP loader and single-thread executor built from the configuration. load
 * starts navigation once and sets a timeout. evaluate runs a script only while the channel is
 * ready and reports failures through a callback. postMessage sends JSON tagged with documentId
 * over messagePort. close tears everything down once, and evaluate, close and load must run on the
 * main thread.
 */
package com.ralvevan.facerrel.renderer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import java.io.ByteArrayInputStream
import java.net.URI
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import android.webkit.ValueCallback
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Cache
import okhttp3.Call
import unnamed.DispatchRunnable3
import unnamed.RendererDownloadListener
import unnamed.TimeoutRunnable

class WatchfaceRenderer(
    context: Context,
    configuration: RendererFactory.RendererConfig,
    assetCache: Cache,
    val events: SessionMessenger,
) : SourceCache.Renderer {
    val handler = Handler(Looper.getMainLooper())
    /**
     * Random for each renderer; it forms the base host and is added to every outgoing message.
     */
    val documentId: String = UUID.randomUUID().toString()
    val baseUri: URI = URI("https://$documentId.renderer.invalid")
    val policy =
        RendererUrlPolicy(baseUri, configuration.backendOrigin, configuration.assets)
    val loader = RendererHttpClient(policy, configuration.applicationId, assetCache)
    val executor = Executors.newSingleThreadExecutor()
    val loaded = AtomicBoolean()
    val stopped = AtomicBoolean()
    /**
     * Posted by load after RENDERER_TIMEOUT_MS and removed by close.
     */
    val timeoutTask = TimeoutRunnable(this, 5)
    var loadStarted = false
    var messagePort: WebMessagePort? = null
    @Volatile
    var closed = false
    var channelReady = false
    var pendingCall: Pair<String, Call>? = null
    /**
     * JavaScript is on, while DOM storage, file and content access, mixed content, pop-up windows
     * and geolocation are off; the WebView's own HTTP cache is not used.
     */
    val webView =
        WebView(context.applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = false
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportMultipleWindows(false)
            settings.javaScriptCanOpenWindowsAutomatically = false
            @Suppress("DEPRECATION")
            settings.setGeolocationEnabled(false)
            settings.mediaPlaybackRequiresUserGesture = true
            webChromeClient = RendererChromeClient()
            setDownloadListener(RendererDownloadListener(this@WatchfaceRenderer))
            webViewClient = RendererWebViewClient(this@WatchfaceRenderer)
        }

    // Empty, uncacheable 403 response for requests that are not allowed.
    fun deniedResponse(): WebResourceResponse =
        WebResourceResponse(
            "text/plain",
            "utf-8",
            403,
            "Denied",
            mapOf("Cache-Control" to "no-store"),
            ByteArrayInputStream(ByteArray(0)),
        )

    override fun evaluate(script: String, onFailure: () -> Unit) {
        checkMainThread()
        // Fails at once instead of queuing when the renderer is closed or the channel is not
        // ready.
        if (closed || !channelReady) {
            onFailure.invoke()
            return
        }
        try {
            // The wrapper reports whether the script threw.
            webView.evaluateJavascript(
                "(function(){try{${script};return true;}catch(e){return false;}})()",
                ValueCallback<String> { if (it != "true") onFailure() },
            )
        } catch (e: RuntimeException) {
            onFailure.invoke()
        }
    }

    override fun getWebView(): WebView = webView

    /**
     * Can be called more than once; fields are cleared before cleanup so postMessage finds no
     * port.
     */
    override fun close() {
        checkMainThread()
        if (closed) return
        closed = true
        handler.removeCallbacks(timeoutTask)
        val call = pendingCall?.second
        pendingCall = null
        val port = messagePort
        messagePort = null
        // Cleanup is best effort; failures of one step must not stop the others.
        if (call != null) {
            try {
                call.cancel()
            } catch (e: RuntimeException) {
            }
        }
        if (port != null) {
            try {
                port.close()
            } catch (e: RuntimeException) {
            }
        }
        try {
            loader.shutdown()
        } catch (e: RuntimeException) {
        }
        try {
            executor.shutdownNow()
        } catch (e: RuntimeException) {
        }
        try {
            webView.stopLoading()
        } catch (e: RuntimeException) {
        }
        try {
            webView.destroy()
        } catch (e: RuntimeException) {
        }
    }

    fun load() {
        checkMainThread()
        if (loadStarted || closed) return
        loadStarted = true
        // The timeout is set before navigation, so a page that never loads still triggers it.
        handler.postDelayed(timeoutTask, RENDERER_TIMEOUT_MS)
        webView.loadUrl("$baseUri/$RENDERER_PACKAGE_ROUTE")
    }

    fun notifyChannelFailure() {
        // Handler.post makes this callable from any thread; the work runs on the main thread.
        handler.post(DispatchRunnable3(this, 4))
    }

    fun postMessage(
        type: String,
        id: String,
        function: (JsonObjectBuilder) -> Unit,
    ) {
        // closed is volatile, so a close on the main thread is seen here; with no port the message
        // is dropped.
        if (closed) return
        val message =
            buildJsonObject {
                put("type", type)
                put("documentId", documentId)
                put("id", id)
                // The caller adds its own fields after the three fixed ones; using the same key
                // replaces the earlier value.
                function(this)
            }
        try {
            messagePort?.postMessage(WebMessage(message.toString()))
        } catch (e: RuntimeException) {
            notifyChannelFailure()
        }
    }

    companion object {
        /**
         * 1 to 128 characters from letters, digits, underscore and hyphen.
         */
        val ID_PATTERN = Regex("""[A-Za-z0-9_-]{1,128}""")
        /**
         * Exactly 48 lowercase hexadecimal characters.
         */
        val HASH_PATTERN = Regex("""[a-f0-9]{48}""")

        private const val RENDERER_TIMEOUT_MS = 30_000L
        private const val RENDERER_PACKAGE_ROUTE = "watchface-renderer"

        private fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper())
        }

        /**
         * Returns null when the key is missing, holds an object or array, or holds a non-string
         * primitive such as 5, true or null.
         */
        fun getStringValue(
            json: JsonObject,
            key: String,
        ): String? = (json[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
    }
}
