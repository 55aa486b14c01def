/*
 * Modifier element that binds a requester to an aI node. Elements compare and hash by the
 * requester alone, so two elements with equal requesters count as the same element.
 */
package unnamed

private class BringIntoViewRequesterElement(
    val bringIntoViewRequester: VH
) : AL1<aI>() {
    override fun g() = aI().apply {
        o = bringIntoViewRequester
    }

    /**
     * The old requester's a gets m before the new one's a gets b. A requester that is not a
     * BringIntoViewRequesterImpl is stored without either call.
     */
    override fun i(node: aI) {
        val oldRequester = node.o
        if (oldRequester is BringIntoViewRequesterImpl) {
            oldRequester.a.m(node)
        }
        if (bringIntoViewRequester is BringIntoViewRequesterImpl) {
            bringIntoViewRequester.a.b(node)
        }
        node.o = bringIntoViewRequester
    }

    override fun hashCode(): Int = bringIntoViewRequester.hashCode()

    override fun equals(other: Any?) =
        (this === other) ||
            (other is BringIntoViewRequesterElement &&
                bringIntoViewRequester == other.bringIntoViewRequester)
}
