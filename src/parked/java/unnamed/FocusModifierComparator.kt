/*
 * Orders focus targets so that those whose focusedLayoutReason is true sort first. Two such
 * targets are ordered by the placeOrder of the first nodes that differ on their root-down ancestor
 * chains.
 */
package unnamed

import java.util.Comparator

object FocusModifierComparator : Comparator<FocusTarget> {
    override fun compare(t: FocusTarget, t1: FocusTarget): Int = when {
        t.focusedLayoutReason() && t1.focusedLayoutReason() -> {
            val s = t.nodeCapabilities()
            val n = t1.nodeCapabilities()
            when {
                s == n -> 0
                else -> {
                    // Ancestor chains, ordered from the root down to each node.
                    val thisPath = mutableListOf<FocusModifier>()
                    var thisNode: FocusModifier? = s
                    while (thisNode != null) {
                        // Inserting at index 0 while walking up the parents leaves the root first
                        // and the node itself last.
                        thisPath.add(0, thisNode)
                        thisNode = thisNode.parent
                    }

                    val thatPath = mutableListOf<FocusModifier>()
                    var thatNode: FocusModifier? = n
                    while (thatNode != null) {
                        thatPath.add(0, thatNode)
                        thatNode = thatNode.parent
                    }

                    // The first ancestors that differ decide the order.
                    var result: Int? = null
                    // The loop stops at the shorter chain's last index. Example: for paths [R, A,
                    // X] and [R, B], index 1 differs, so the result is A.placeOrder compared with
                    // B.placeOrder. If one node is an ancestor of the other, no index differs, and
                    // checkNotNull throws.
                    for (index in 0..minOf(thisPath.size - 1, thatPath.size - 1)) {
                        if (thisPath[index] != thatPath[index]) {
                            result = thisPath[index].placeOrder.compareTo(thatPath[index].placeOrder)
                            break
                        }
                    }

                    checkNotNull(result) { "Could not find a common ancestor between the two FocusModifiers." }
                }
            }
        }
        // Only t qualifies here, so it sorts before t1.
        t.focusedLayoutReason() -> -1
        t1.focusedLayoutReason() -> 1
        else -> 0
    }

}
