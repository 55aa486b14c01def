package unnamed

/** Returns the path part of [url], from the first slash after the host up to any query or fragment. */
public class UrlPathGetter(@JvmField val url: ParsedUrl2) : ArityLambda(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Without path segments, or with no slash after the host, the result is an empty string.
        if (!url.pathSegments.isEmpty()) {
            // Skip "<protocol>://" before looking for the first slash of the path.
            val start = url.protocol.name.length + 3
            val urlString = url.urlString
            val slashIndex = TextSearch.indexOfChar(urlString, '/', start, false, 4)
            if (slashIndex != -1) {
                val endIndex = TextSearch.indexOfAnyChar(urlString, charArrayOf('?', '#'), slashIndex, false)
                if (endIndex == -1) {
                    return urlString.substring(slashIndex)
                }
                return urlString.substring(slashIndex, endIndex)
            }
        }
        return ""
    }
}
