/*
 * Records in the shared holder the first traversal node that passes the predicate; once the holder
 * is non-null, hasNext reports false and later nodes are left alone.
 */
package unnamed

class FirstMatchIterator(
    val holder: StateHolder<TraversalNode>,
    val predicate: (TraversalNode) -> Boolean
) : ListIterators.AbstractMutableListIterator<TraversalNode>() {

    override fun current(): TraversalNode? {
        return holder.value
    }

    // Keeps the first node that satisfies the predicate
    override fun advance(current: TraversalNode) {
        val holder = this.holder
        if (holder.value == null && predicate(current)) {
            holder.value = current
        }
    }

    override fun hasNext(current: TraversalNode): Boolean {
        return holder.value == null
    }
}
