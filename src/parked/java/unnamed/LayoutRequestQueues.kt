/*
 * Sorts layout requests for nodes into three NodeDepthSet queues, lookahead, measure and
 * placement. The queue is picked by the request kind and by whether the node has a lookahead root.
 * isPending asks whether a node with a lookahead root is waiting in lookahead or measure, and
 * hasPending asks whether any queue is non-empty.
 */
package unnamed

class LayoutRequestQueues {
    val lookaheadQueue: NodeDepthSet = NodeDepthSet()
    val measureQueue: NodeDepthSet = NodeDepthSet()
    val placementQueue: NodeDepthSet = NodeDepthSet()

    fun isPending(node: NodeCapabilities): Boolean {
        return node.lookaheadRoot != null &&
                (lookaheadQueue.nodes.contains(node) || measureQueue.nodes.contains(node))
    }

    fun enqueue(node: NodeCapabilities, layoutRequest: LayoutRequestKind) {
        // Dispatches on the declaration position of the request kind.
        when (layoutRequest.ordinal) {
            0 -> {
                lookaheadQueue.addNode(node)
                placementQueue.addNode(node)
            }
            1 -> {
                measureQueue.addNode(node)
                placementQueue.addNode(node)
            }
            // Kinds 2 and 3 go only to placement when the node has a lookahead root, and otherwise
            // go to lookahead or measure respectively.
            2 -> {
                if (node.lookaheadRoot != null) {
                    placementQueue.addNode(node)
                } else {
                    lookaheadQueue.addNode(node)
                }
            }
            3 -> {
                if (node.lookaheadRoot != null) {
                    placementQueue.addNode(node)
                } else {
                    measureQueue.addNode(node)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun hasPending(): Boolean {
        return !(lookaheadQueue.nodes.isEmpty() &&
                placementQueue.nodes.isEmpty() &&
                measureQueue.nodes.isEmpty())
    }
}
