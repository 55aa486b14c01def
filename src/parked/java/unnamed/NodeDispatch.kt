/*
 * Looks for the nearest DispatchTarget among the ancestors of a node and passes it the node's
 * coordinates and a provider built from viewConfig. The walk climbs the modifier chain inside each
 * layout node, then moves to the parent layout node, starting at its tail. Layout nodes whose head
 * aggregate kind set lacks bit 0x80000 are skipped. Delegating nodes are expanded through a lazily
 * created stack.
 */
package unnamed

object NodeDispatch {
    public suspend fun dispatchToAncestor(node: BaseEventListener, viewConfig: (() -> Any?)?) {
        // Returns without dispatching if the node is not attached.
        if (!node.getNode().isAttached) {
            return
        }
        if (!node.getNode().isAttached) {
            Preconditions2.fail("visitAncestors called on an unattached node")
        }
        // The walk starts at the parent, so the node itself is never picked as its own target.
        var modifier: Modifier2? = node.getNode().parent
        var layoutNode: LayoutTreeNode? = NodeUtils.requireLayoutNode(node)
        var dispatchTarget: DispatchTarget? = null
        // Walk up the node tree, including delegated nodes, until the first dispatch target is found
        search@ while (layoutNode != null) {
            // If the head's aggregate kind set lacks the bit, none of this layout node's modifiers
            // are visited.
            if (layoutNode.nodes.head.aggregateChildKindSet and 0x80000 != 0) {
                while (modifier != null) {
                    if (modifier.kindSet and 0x80000 != 0) {
                        var child: Modifier2? = modifier
                        var stack: Consumer2<Modifier2>? = null
                        while (child != null) {
                            if (child is DispatchTarget) {
                                dispatchTarget = child
                                break@search
                            }
                            // Scans the delegate chain of a BaseViewModel. If exactly one delegate
                            // carries the bit, the loop moves on to it directly. If several do,
                            // the pending child and every match are pushed onto the stack.
                            if (child.kindSet and 0x80000 != 0 && child is BaseViewModel) {
                                var n = 0
                                var child2 = child.delegate
                                while (child2 != null) {
                                    if (child2.kindSet and 0x80000 != 0) {
                                        n++
                                        if (n == 1) {
                                            child = child2
                                        } else {
                                            if (stack == null) {
                                                // The stack is created only when a second matching
                                                // delegate appears, with an initial capacity of 16.
                                                stack = Consumer2(arrayOfNulls<Modifier2>(16))
                                            }
                                            if (child != null) {
                                                stack.add(child)
                                                child = null
                                            }
                                            stack.add(child2)
                                        }
                                    }
                                    child2 = child2.child
                                }
                                // With a single match, the loop continues on that delegate without
                                // touching the stack.
                                if (n == 1) {
                                    continue
                                }
                            }
                            // After zero matches, or after pushing several, the next pending node
                            // is popped. A null result ends the inner loop.
                            child = NodeUtils.popOrNull(stack)
                        }
                    }
                    modifier = modifier.parent
                }
            }
            // Moves to the parent layout node and restarts from the tail of its node chain. A null
            // parent ends the search.
            layoutNode = layoutNode.parentNode()
            modifier = layoutNode?.nodes?.tail
        }
        // If no target was found anywhere up the tree, nothing is dispatched.
        if (dispatchTarget == null) {
            return
        }
        // Coordinates are requested only after a target exists. viewConfig may be null and is
        // handed to FallbackValueProvider as it is.
        val coordinates = NodeUtils.requireCoordinates(node)
        val viewProvider = FallbackValueProvider(viewConfig, coordinates)
        dispatchTarget.dispatch(coordinates, viewProvider)
    }
}
