/*
 * Wraps an insertion-ordered set of ids that may also hold null.
 */
package unnamed

class UniqueIdSet {
    val ids: LinkedHashSet<Any?> = LinkedHashSet()
}
