/*
 * Turns a header name into one string for a request. It takes values from the request first and
 * from the given provider functions second.
 */
package unnamed

class HeaderValueResolver(
    val request: Yn2,
    val userAgentProvider: (String) -> String?,
    val headerProvider: (String) -> List<String>?
) : (String) -> String {

    override fun invoke(header: String): String {
        // Content-Length and Content-Type come only from the request and give "" when absent.
        // User-Agent falls back to the provider, then to a fixed default.
        return when (header) {
            "Content-Length" -> request.contentLength?.toString() ?: ""
            "Content-Type" -> request.contentType?.toString() ?: ""
            "User-Agent" -> request.headers["User-Agent"]
                ?: userAgentProvider("User-Agent")
                ?: "Ktor client"
            else -> {
                val headerContent = request.headers.getAll(header)
                    ?: headerProvider(header)
                    ?: emptyList()
                // Several values are joined with semicolons, so [a, b] gives "a;b". No values
                // gives "".
                headerContent.joinToString(";")
            }
        }
    }
}
