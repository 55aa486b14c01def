/*
 * Bundles a semantics node with its depth, window viewport bounds and coordinates; toString prints
 * all four fields by name.
 */
package unnamed

class ScrollCaptureCandidate(
    val node: SemanticsNode,
    val depth: Int,
    val viewportBoundsInWindow: IntRect,
    val coordinates: EventPayload
) {
    override fun toString(): String {
        return "ScrollCaptureCandidate(" +
            "node=$node, " +
            "depth=$depth, " +
            "viewportBoundsInWindow=$viewportBoundsInWindow, " +
            "coordinates=$coordinates" +
            ")"
    }
}
