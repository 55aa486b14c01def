/*
 * Shared NodeComparator instance, exposed as a plain field, that orders OrderedNode values by
 * order and then by hash code.
 */
package unnamed

import java.util.Comparator

object NodeOrdering {
    @JvmField
    val ordering: Comparator<OrderedNode> = NodeComparator()
}
