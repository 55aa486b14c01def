/*
 * Orders accessibility nodes by window bounds: larger right edge first, then smaller top, then
 * smaller bottom, then larger left edge first.
 */
package unnamed

object ByScoreComparator : Comparator<AccessibilityNode> {
    override fun compare(a: AccessibilityNode, b: AccessibilityNode): Int {
        val ka = a.boundsInWindow()
        val kb = b.boundsInWindow()
        ka.right.compareTo(kb.right).let { if (it != 0) return -it }
        ka.top.compareTo(kb.top).let { if (it != 0) return it }
        ka.bottom.compareTo(kb.bottom).let { if (it != 0) return it }
        return kb.left.compareTo(ka.left)
    }
}
