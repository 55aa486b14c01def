/*
 * Exposes a regex match's groups as a read-only list of strings, where index 0 is the whole match.
 */
package unnamed

import kotlin.collections.AbstractList

internal class RegexGroupList(
    private val matcher: RegexMatchResult
) : AbstractList<String>() {
    override fun get(index: Int): String {
        // A group that took no part in the match gives null, which reads as an empty string.
        return matcher.javaMatcher.group(index).orEmpty()
    }

    /**
     * groupCount does not count the whole match, so one is added.
     */
    override val size: Int
        get() = matcher.javaMatcher.groupCount() + 1

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }
}
