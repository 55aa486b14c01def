/*
 * Sends positioning callbacks down a layout node tree. updateNodeTree recurses through each node's
 * z-sorted children. For each ready, idle node it scans the modifier chain for entries carrying
 * one kind bit, and calls onPositioned on every PositionAwareNode it finds, including those
 * reached through NodeBase delegates. A lazily created ObjectArrayHolder serves as a stack while
 * branching delegates are expanded.
 */
package unnamed

class LayoutNodeDispatcher {

    val nodeQueue = ObjectArrayHolder(
        arrayOfNulls<Ho1?>(16)
    )
    var nodesArray: Array<Ho1?>? = null

    companion object {

        /**
         * Notifies the position-aware nodes of [root] and of its subtree, clearing the dispatch flag of each node.
         */
        fun updateNodeTree(root: Ho1) {
            // A node with no observers is skipped entirely: its flag is not cleared and its
            // children are not visited.
            if (root.observerCount > 0) {
                // Callbacks fire only for a node that is idle, has no pending pass or update and
                // is active; otherwise the flag is still cleared and the children still visited.
                if (root.stateDelegate.currentPhase == Ho1.Phase.Idle &&
                    !root.hasPendingPass() &&
                    !root.hasPendingUpdate() &&
                    !root.isInactive
                ) {
                    if (root.isReady()) {
                        var mask = 256
                        val head = root.nodeChain.head
                        // When the head's aggregate mask lacks the bit, no entry of the chain is
                        // scanned at all.
                        if ((head.aggregateKindMask and mask) != 0) {
                            var node: Modifier2.SaveState? = head
                            while (node != null) {
                                if ((node.kindMask and mask) != 0) {
                                    var next: Modifier2.SaveState? = node
                                    // Created only when a NodeBase has two or more matching
                                    // delegates; it then holds entries still to be visited.
                                    var mutableVector: ObjectArrayHolder<Modifier2.SaveState>? =
                                        null
                                    while (next != null) {
                                        if (next is PositionAwareNode) {
                                            next.onPositioned(NodeTraversal.coordinatorOf(next, mask))
                                        } else if ((next.kindMask and mask) != 0 && next is NodeBase) {
                                            var count = 0
                                            var delegate = (next as NodeBase).delegate
                                            while (delegate != null) {
                                                if ((delegate.kindMask and mask) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        next = delegate
                                                    } else {
                                                        if (mutableVector == null) {
                                                            mutableVector =
                                                                ObjectArrayHolder(
                                                                    arrayOfNulls<Modifier2.SaveState?>(
                                                                        16
                                                                    )
                                                                )
                                                        }
                                                        if (next != null) {
                                                            mutableVector.add(next)
                                                            next = null
                                                        }
                                                        mutableVector.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // Exactly one match continues on that delegate without
                                            // popping; with zero or several matches the next entry
                                            // is popped from the stack.
                                            if (count == 1) continue
                                        }
                                        next = NodeTraversal.popOrNull(mutableVector)
                                    }
                                }
                                // The walk stops at the first entry whose aggregate mask lacks the
                                // bit, so later entries are never tested.
                                if ((node.aggregateKindMask and mask) == 0) break
                                node = node.child
                            }
                        }
                    }
                }
                // Cleared for every observed node, whether or not callbacks were sent.
                root.needsPositionDispatch = false
                val zSorted = root.sortedChildren()
                var i = 0
                val size = zSorted.count
                val array = zSorted.items
                while (i < size) {
                    updateNodeTree(array[i] as Ho1)
                    i++
                }
            }
        }
    }
}
