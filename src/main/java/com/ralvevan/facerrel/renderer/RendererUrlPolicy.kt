/*
 * Decides which HTTPS URLs a renderer page may reach and where each is fetched from, and builds
 * the matching Content-Security-Policy value. The constructor checks that every origin is a bare
 * HTTPS origin, so later comparisons by scheme, host and port hold. toBackendUri is the main path.
 * It parses a URL and screens it with isSafeHttpsUri, then rewrites same-origin asset paths onto
 * backendOrigin, and /image-proxy queries are checked and rewritten as well. URLs under an
 * external rule's path prefix pass unchanged, and anything else yields null.
 */
package com.ralvevan.facerrel.renderer

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

class RendererUrlPolicy(
    private val documentOrigin: URI,
    val backendOrigin: URI,
    private val externalRules: List<AssetRule>,
) {
    /**
     * An external origin plus the raw path prefix that its allowed files must start with; init
     * requires the prefix to begin with '/'.
     */
    data class AssetRule(
        val origin: URI,
        val pathPrefix: String = "/three@0.186.0/build/",
    )

    init {
        /**
         * Origins may have no path, query, userinfo or fragment, because toBackendUri appends raw
         * paths straight onto backendOrigin's string form.
         */
        require(documentOrigin.isOriginUri() && backendOrigin.isOriginUri())
        externalRules.forEach { require(it.origin.isOriginUri() && it.pathPrefix.startsWith("/")) }
    }

    fun buildContentSecurityPolicy(): String {
        // Each distinct external origin is listed once, space separated, and reused in several
        // directives below.
        val externalOrigins = externalRules.map { it.origin.toString() }.distinct().joinToString(" ")
        return listOf(
            "default-src 'none'",
            "script-src 'self' 'unsafe-inline' 'unsafe-eval' $externalOrigins",
            "style-src 'self' 'unsafe-inline'",
            "img-src 'self' data: blob: $externalOrigins",
            "font-src 'self' data: blob: $externalOrigins",
            "connect-src 'self' $externalOrigins",
            "frame-src 'none'",
            "worker-src 'none'",
            "object-src 'none'",
            "base-uri 'none'",
            "form-action 'none'",
        ).joinToString("; ")
    }

    /**
     * True only for the exact path /watchface-renderer on the document origin with no query; a URL
     * with a fragment is already rejected by parseValidUri.
     */
    fun isWatchfaceRendererUrl(url: String): Boolean {
        val uri = parseValidUri(url) ?: return false
        return isSameOrigin(uri, documentOrigin) &&
            uri.rawPath == "/watchface-renderer" &&
            uri.rawQuery == null
    }

    fun isAssetBuildUri(uri: URI): Boolean {
        return externalRules.any {
            isSameOrigin(uri, it.origin) && uri.rawPath.startsWith(it.pathPrefix)
        }
    }

    /**
     * For example, a document-origin URL with path /js/a.js and query v=1 becomes backendOrigin
     * followed by /js/a.js?v=1, with the path and query kept raw and not re-encoded.
     */
    fun toBackendUri(url: String): URI? {
        val uri = parseValidUri(url) ?: return null
        if (isSameOrigin(uri, documentOrigin)) {
            // Only the fixed paths from isAssetPath are forwarded; any other same-origin path,
            // /watchface-renderer included, gives null.
            if (!isAssetPath(uri.rawPath)) {
                return null
            }
            val query = if (uri.rawPath == "/image-proxy") {
                imageProxyQuery(uri) ?: return null
            } else {
                uri.rawQuery
            }
            return URI("$backendOrigin${uri.rawPath}${query?.let { "?$it" }.orEmpty()}")
        }
        // Checked after the document-origin branch, so an external rule that shares the document
        // origin never applies.
        if (isAssetBuildUri(uri)) {
            return uri
        }
        return null
    }

    /**
     * Accepts only a single url= parameter. The decoded target must itself pass parseValidUri, and
     * the result is re-encoded as one url parameter. Null rejects the whole request.
     */
    private fun imageProxyQuery(uri: URI): String? {
        val query = uri.rawQuery ?: return null
        if (!query.startsWith("url=") || '&' in query) {
            return null
        }
        val encodedTarget = query.substring(4)
        // URLDecoder throws IllegalArgumentException on malformed percent escapes, and that
        // becomes a rejection.
        val target = try {
            parseValidUri(URLDecoder.decode(encodedTarget, Charsets.UTF_8.name()))
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
        val rewritten = when {
            // Same-origin targets are only proxied for image and font assets.
            isSameOrigin(target, documentOrigin) ->
                if (target.rawPath.startsWith("/img/") || target.rawPath.startsWith("/fonts/")) {
                    URI("$backendOrigin${target.rawPath}${target.rawQuery?.let { "?$it" }.orEmpty()}")
                } else {
                    null
                }
            // Host is non-null here because isSafeHttpsUri requires it; the suffix match ignores
            // case, and any other HTTPS target is proxied as is.
            target.host.endsWith(".renderer.invalid", ignoreCase = true) -> null
            else -> target
        } ?: return null
        return "url=" + URLEncoder.encode(rewritten.toString(), Charsets.UTF_8.name())
    }

    /**
     * Any parse failure, such as URISyntaxException on illegal characters, gives null instead of
     * throwing.
     */
    private fun parseValidUri(value: String): URI? = try {
        val uri = URI(value)
        uri.takeIf { isSafeHttpsUri(it) }
    } catch (e: Exception) {
        null
    }

    private fun URI.isOriginUri(): Boolean =
        isSafeHttpsUri(this) && rawPath.orEmpty().isEmpty() && rawQuery == null

    /**
     * normalize() == this rejects paths with . or .. segments; banning % and backslash in the raw
     * path keeps the prefix checks matching the path as written.
     */
    fun isSafeHttpsUri(uri: URI): Boolean = with(uri) {
        scheme == "https" && host != null && rawUserInfo == null && rawFragment == null &&
            normalize() == this && !rawPath.orEmpty().contains('%') && !rawPath.orEmpty().contains('\\')
    }

    companion object {
        /**
         * A missing port counts as the scheme default, so an explicit :443 and no port compare
         * equal for https.
         */
        private fun URI.effectivePort(): Int =
            if (port != -1) port else if (scheme == "http") 80 else 443

        /**
         * Host comparison ignores case, but scheme comparison is exact, and parseValidUri only
         * admits lowercase https.
         */
        fun isSameOrigin(uri: URI, other: URI): Boolean =
            uri.scheme == other.scheme && uri.host.equals(other.host, ignoreCase = true) &&
                uri.effectivePort() == other.effectivePort()

        /**
         * The directory prefixes match anything beneath them, while /image-proxy and the
         * complications JSON must match exactly.
         */
        fun isAssetPath(path: String): Boolean = path.startsWith("/js/") ||
            path.startsWith("/img/") ||
            path.startsWith("/fonts/") ||
            path == "/image-proxy" ||
            path == "/json/complications.json"
    }
}
