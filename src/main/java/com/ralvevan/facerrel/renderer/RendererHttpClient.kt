/*
 * Runs the renderer's HTTP traffic through one OkHttpClient that sends no cookies, uses the shared
 * asset cache, never retries, never follows redirects by itself and stops any call after 30
 * seconds. Each call is registered through trackCall before it runs and removed in a finally once
 * it ends, so shutdown can cancel whatever is still in flight and reject new calls.
 * fetchWithRedirects follows up to five redirects by hand, choosing per hop whether the response
 * may be cached and whether the next target passes the URL policy. Calls from createPreviewCall
 * are registered at creation and released by execute. readResponse reads every body into memory
 * under a MAX_BYTES limit.
 */
package com.ralvevan.facerrel.renderer

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ProtocolException
import java.net.URI
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Cache
import okhttp3.Call
import okhttp3.CookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.CacheBypassInterceptor
import unnamed.PolicyInterceptor

class RendererHttpClient(
    val policy: RendererUrlPolicy,
    private val applicationId: String,
    private val assetCache: Cache,
) {
    /**
     * Calls that have been registered but not yet finished; compound steps (check-and-add,
     * copy-and-clear) lock this set's own monitor.
     */
    val activeCalls: MutableSet<Call> =
        Collections.synchronizedSet(LinkedHashSet<Call>())
    /**
     * Written before shutdown takes the lock and read inside it by trackCall, so any call added
     * later is rejected, and any call added earlier is in the set shutdown drains.
     */
    @Volatile private var closed = false
    private val client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.cookieJar(CookieJar.NO_COOKIES)
        builder.cache(assetCache)
        builder.addInterceptor(CacheBypassInterceptor())
        // A network interceptor runs only for requests actually sent, not for cache hits, and is
        // given this instance.
        builder.addNetworkInterceptor(PolicyInterceptor(this))
        builder.retryOnConnectionFailure(false)
        // With redirects off, 3xx responses reach execute and fetchWithRedirects, which check each
        // target themselves.
        builder.followRedirects(false)
        builder.callTimeout(30L, TimeUnit.SECONDS)
        client = builder.build()
    }

    fun shutdown() {
        closed = true
        val calls =
            synchronized(activeCalls) {
                activeCalls.toList().also { activeCalls.clear() }
            }
        // Cancelling is best effort; one failing cancel must not leave the remaining calls
        // running.
        calls.forEach {
            try {
                it.cancel()
            } catch (e: RuntimeException) {
            }
        }
        // Only the dispatcher's thread pool is stopped; the disk cache is passed in and stays
        // open.
        client.dispatcher.executorService.shutdown()
    }

    /**
     * Expects a call that is already registered, as from createPreviewCall, and always removes it.
     * Any 3xx fails because redirects are not followed here.
     */
    fun execute(call: Call): RenderedResponse {
        try {
            FirebasePerfOkHttpClient.execute(call).use {
                if (it.code in 300 until 400) throw IOException("Redirect denied")
                return readResponse(it)
            }
        } finally {
            activeCalls.remove(call)
        }
    }

    fun fetchWithRedirects(
        uri0: URI,
        shell: Boolean,
    ): RenderedResponse {
        var uri = uri0
        val backend = policy.backendOrigin
        // Six attempts: the first request plus up to five redirects. If the sixth attempt is still
        // a redirect, the loop ends and "Redirect limit" is thrown.
        repeat(6) {
            val builder = Request.Builder()
            builder.url(uri.toString())
            // Same-origin scripts, fonts and the complications list may be cached; everything else is not.
            run {
                if (!shell) {
                    if (policy.isSafeHttpsUri(uri)) {
                        if (RendererUrlPolicy.isSameOrigin(uri, backend)) {
                            uri.rawPath.let {
                                if (it.startsWith("/js/")) {
                                    return@run
                                }
                            }
                            uri.rawPath.let {
                                if (
                                    it.startsWith("/fonts/") ||
                                        uri.rawPath == COMPLICATIONS_PATH
                                ) {
                                    return@run
                                }
                            }
                        }
                        if (!policy.isAssetBuildUri(uri)) builder.header("Cache-Control", "no-store")
                    } else {
                        builder.header("Cache-Control", "no-store")
                    }
                } else {
                    builder.header("Cache-Control", "no-store")
                }
            }
            builder.method("GET", null)
            val request = builder.build()
            val call = client.newCall(request)
            // Throws before anything is sent if shutdown has already run.
            trackCall(call)
            try {
                val result =
                    FirebasePerfOkHttpClient.execute(call).use {
                        if (it.code in 300 until 400) {
                            if (shell) {
                                throw IOException("Shell redirect denied")
                            }
                            val location = it.header("Location") ?: throw IOException("Missing redirect")
                            val resolved = uri.resolve(location)
                            uri = resolved ?: throw IOException("Missing redirect")
                            // The next hop must pass the HTTPS check and be either an asset path
                            // on the backend origin or an asset-build URI; any other target ends
                            // the chain.
                            if (policy.isSafeHttpsUri(uri) &&
                                (RendererUrlPolicy.isSameOrigin(uri, backend) && RendererUrlPolicy.isAssetPath(uri.rawPath) ||
                                    policy.isAssetBuildUri(uri))
                            ) {
                                // null tells the loop to send another request to the updated uri.
                                return@use null
                            }
                            throw IOException("Redirect denied")
                        }
                        // A shell response is accepted only if it is 2xx and the isolation header
                        // is exactly "1".
                        if (shell &&
                            (it.code !in 200 until 300 || it.header("X-Facer-Renderer-Isolation") != "1")
                        ) {
                            throw IOException("Incompatible renderer")
                        }
                        readResponse(it)
                    }
                if (result != null) {
                    return result
                }
            } finally {
                // Runs whether the hop returned, redirected or threw.
                activeCalls.remove(call)
            }
        }
        throw IOException("Redirect limit")
    }

    /**
     * Builds and registers the call but does not run it; pass it to execute, which releases it. A
     * call that is never executed stays registered until shutdown.
     */
    fun createPreviewCall(token: String): Call {
        val json =
            buildJsonObject { put("token", token) }.toString()
        val builder = Request.Builder()
        builder.url("${policy.backendOrigin}/parse/functions/getAiWatchfacePreview")
        builder.header("X-Parse-Application-Id", applicationId)
        builder.header("Cache-Control", "no-store")
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        builder.method("POST", requestBody)
        val request = builder.build()
        val call = client.newCall(request)
        trackCall(call)
        return call
    }

    /**
     * Checking closed and adding happen under the same lock shutdown uses to drain the set.
     */
    private fun trackCall(call: Call) {
        synchronized(activeCalls) {
            if (closed) throw IOException("Closed document")
            activeCalls.add(call)
        }
    }

    class RenderedResponse(
        val statusCode: Int,
        val mimeType: String,
        val bytes: ByteArray,
    )

    class RendererProtocolException(message: String) : ProtocolException(message)

    companion object {
        private const val MAX_BYTES = 46_137_344
        private const val COMPLICATIONS_PATH = "/json/complications.json"

        /**
         * Checks size twice: once from the declared length, then while streaming, since the length
         * may be -1 or wrong. The MIME type drops parameters, so "text/html; charset=utf-8"
         * becomes "text/html"; with no content type it is "application/octet-stream".
         */
        private fun readResponse(response: Response): RenderedResponse {
            val body = response.body ?: throw IOException("Missing response")
            if (body.contentLength() > MAX_BYTES) throw IOException("Response too large")
            return RenderedResponse(
                response.code,
                body.contentType()
                    ?.let { "${it.type}/${it.subtype}" } ?: "application/octet-stream",
                ByteArrayOutputStream()
                    .also { output ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            var read: Int
                            while (input.read(buffer).also { read = it } != -1) {
                                // Checked before writing, so the buffer never holds more than
                                // MAX_BYTES.
                                if (output.size() + read > MAX_BYTES) {
                                    throw IOException("Response too large")
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }.toByteArray(),
            )
        }
    }
}
