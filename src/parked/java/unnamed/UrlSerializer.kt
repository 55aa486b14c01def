/*
 * Renders a URLBuilder into URL text, choosing the layout by protocol name: file URLs get host and
 * a slash-led path, mailto gets optional user info before the host, and other schemes get
 * authority, path, query and fragment. hostAndPort and the encodedPath property supply pieces of
 * the generic form, and encodedPath also turns a path string into segments.
 */
package unnamed

/**
 * Renders the URL and appends it to [out].
 */
@Suppress("UNCHECKED_CAST")
fun URLBuilder.appendUrl(out: StringBuilder) {
    out.append(protocol.name)

    when (protocol.name) {
        "file" -> {
            val host = this.host
            val path = encodedPath

            out.append("://")
            out.append(host)
            // Ensures exactly one leading slash separates the host from the path in file URLs.
            if (!StringUtils.startsWith(path, '/')) {
                out.append('/')
            }
            out.append(path)
        }
        "mailto" -> {
            val user = encodedUser
            val password = encodedPassword
            val authority = buildString {
                if (user != null) {
                    append(user)
                    if (password != null) {
                        append(':')
                        append(password)
                    }
                    append("@")
                }
            }
            // No double slash is written here, so user u and host h render as mailto:u@h.
            out.append(":").append(authority).append(this.host)
        }
        else -> {
            out.append("://")

            out.append(hostAndPort())

            val path = encodedPath
            val parameters = encodedParameters
            val trailing = trailingQuery
            // A slash is added only before a non-blank path lacking one, so a path of a/b renders
            // as /a/b while an empty path adds nothing.
            if (!StringUtils.isBlank(path) && !StringMatching.startsWith(path, "/", false)) {
                out.append('/')
            }

            out.append(path)
            // The question mark is written when parameters exist or trailingQuery is set; below, a
            // key with no values is emitted once with a null value, and any other key once per
            // value, all joined by ampersands.
            if (!parameters.values.isEmpty() || trailing) {
                out.append("?")
            }
            (parameters.entries() as Iterable<Map.Entry<String, List<String>>>)
                .flatMap { (key, value) ->
                    if (value.isEmpty()) listOf(key to null) else value.map { key to it }
                }
                .joinTo(out, "&", transform = QueryPairFormatter.INSTANCE as (Pair<String, String?>) -> CharSequence)
            if (encodedFragment.isNotEmpty()) {
                out.append('#').append(encodedFragment)
            }
        }
    }
}

/**
 * User info appears only when a user is set, with the password after a colon only if both exist.
 */
fun URLBuilder.hostAndPort(): String = buildString {
    val user = encodedUser
    val password = encodedPassword
    val userInfo = buildString {
        if (user != null) {
            append(user)
            if (password != null) {
                append(':')
                append(password)
            }
            append("@")
        }
    }
    append(userInfo)
    append(this@hostAndPort.host)
    val port = this@hostAndPort.port
    // A zero port, or one equal to protocol.defaultPort, is left implicit.
    if (port != 0 && port != protocol.defaultPort) {
        append(":")
        append(this@hostAndPort.port.toString())
    }
}

/**
 * Reads as empty for no segments, as a slash for one empty segment, and otherwise as the segments
 * joined by slashes, so ["", "a"] gives /a.
 */
var URLBuilder.encodedPath: String
    get() {
        val segments = encodedPathSegments
        if (segments.isEmpty()) {
            return ""
        }
        if (segments.size == 1) {
            if (segments.first().length == 0) {
                return "/"
            }
            return segments.first()
        }
        return segments.joinToString("/")
    }
    set(value) {
        setEncodedPathSegments(
            when {
                // Blank text clears the segments and a lone slash maps to ROOT_PATH; other text is
                // split on slashes into a mutable list.
                StringUtils.isBlank(value) -> emptyList()
                value == "/" -> UrlPaths.ROOT_PATH
                else -> (StringUtils.split(value, charArrayOf('/')) as Collection<String>).toMutableList()
            }
        )
    }
