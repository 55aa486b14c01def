/*
 * Returns null when parent.f is null and an empty string when it is empty. Otherwise it returns a
 * substring of parent.h that starts just after the scheme name and "://" and ends at the index
 * computed from ':' and '@'.
 */
package unnamed

class HostExtractor(@JvmField val parent: wM3) : rD1(0), Function0<String?> {
    override fun invoke(): String? {
        val parent = parent
        val user = parent.f ?: return null
        if (user.isEmpty()) return ""
        // Skip the protocol name and "://".
        val startIndex = parent.a.a.length + 3
        val endIndex = Km3.D(parent.h, charArrayOf(':', '@'), startIndex, false)
        return parent.h.substring(startIndex, endIndex)
    }
}
