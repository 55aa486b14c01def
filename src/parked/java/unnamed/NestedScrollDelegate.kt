/*
 * Holds a parent and a child NestedScrollNode plus a scope source, and routes fling velocities up
 * the tree. Both dispatch methods use parentNode only when it is attached, then search its
 * ancestors for a matching NestedScrollNode. Pre-fling falls back to zero velocity; post-fling
 * falls back first to childNode, then to zero. coroutineScope reads scopeProvider, which by
 * default returns the scope field.
 */
package unnamed

/**
 * Dispatches fling events to the nearest attached ancestor [NestedScrollNode] of [parentNode],
 * falling back to [childNode] for post-fling events.
 */
class NestedScrollDelegate {

    var parentNode: NestedScrollNode? = null
    var childNode: NestedScrollNode? = null
    /**
     * Coroutine scope handed out by the default [scopeProvider].
     */
    var scope: CoroutineScope? = null

    /**
     * Replacing the provider bypasses the scope field; coroutineScope throws whenever the provider
     * returns null.
     */
    var scopeProvider: () -> CoroutineScope? = { scope }

    val coroutineScope: CoroutineScope
        get() = scopeProvider()
            ?: throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity = parentNode
        .takeIf { it?.isAttached == true }
        ?.findNearestDelegate()
        ?.onPostFling(consumed, available)
        ?: childNode?.onPostFling(consumed, available)
        ?: Velocity(0L)

    suspend fun dispatchPreFling(available: Velocity): Velocity = parentNode
        .takeIf { it?.isAttached == true }
        ?.findNearestDelegate()
        ?.onPreFling(available)
        ?: Velocity(0L)

    /**
     * Searches from this node's parent through its own layout node, then through each ancestor
     * layout node, and returns the first TraversableNode with the same traverseKey whose class is
     * exactly NestedScrollNode, or null. It throws if this node is not attached.
     */
    private fun NestedScrollNode.findNearestDelegate(): NestedScrollNode? {
        if (!node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        var next: Modifier.Node? = node.parent
        var layout: LayoutNode? = requireLayoutNode(this)
        while (layout != null) {
            // 0x40000 is the kind bit checked for traversable nodes
            if ((layout.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
                // A layout whose head aggregate set lacks the bit is skipped whole, since none of
                // its nodes can match.
                while (next != null) {
                    if ((next.kindSet and 0x40000) != 0) {
                        var current: Modifier.Node? = next
                        var stack: MutableVector<Modifier.Node>? = null
                        // Depth-first search into delegates: one matching delegate becomes current
                        // and the loop continues; with several, all are pushed onto the stack and
                        // taken in turn.
                        while (current != null) {
                            if (current is TraversableNode) {
                                // Class equality rather than an is-check, so subclasses of
                                // NestedScrollNode never match.
                                if (traverseKey == current.traverseKey && NestedScrollNode::class.java == current.javaClass) {
                                    return current as NestedScrollNode
                                }
                            } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingNode) {
                                var delegate: Modifier.Node? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next pending node; the search of this node ends when pop
                            // yields null.
                            current = pop(stack)
                        }
                    }
                    next = next.parent
                }
            }
            layout = layout.parent
            // In the parent layout the scan starts again from its tail and walks parent links
            // toward the head.
            next = layout?.nodes?.tail
        }
        return null
    }
}
