/*
 * Orders NodeCapabilities by x and breaks ties by hash code.
 */
package unnamed

object ItemComparators {
    val deviceComparator: Comparator<NodeCapabilities> = compareBy<NodeCapabilities> {
        it.x
    }.thenBy {
        it.hashCode()
    }
}
