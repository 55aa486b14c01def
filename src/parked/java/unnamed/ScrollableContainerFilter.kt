/*
 * Node predicate that records in the shared flag whether any visited MarkerNode is enabled, and
 * returns false once the flag is set.
 */
package unnamed

class ScrollableContainerFilter(
    @JvmField val focusState: ConsumeFlag,
) : Function1<TraversableNode, Boolean> {
    override fun invoke(
        r: TraversableNode,
    ): Boolean {
        // Once the flag is true it stays true and the node is not cast.
        val content = if (focusState.value) {
            true
        } else {
            (r as MarkerNode).enabled
        }

        focusState.value = content
        return !content
    }
}
