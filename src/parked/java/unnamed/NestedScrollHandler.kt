/*
 * Routes nested-scroll post-scroll and pre-fling velocities to the nearest ancestor
 * NestedScrollNode with the same traverse key as currentNode, found by walking up modifier chains
 * and then parent layout nodes. When no ancestor matches, post-scroll falls back to parentNode and
 * then to zero, while pre-fling goes straight to zero. The search needs currentNode set and
 * attached. The coroutine scope comes from a replaceable provider that by default reads the
 * coroutineScope field.
 */
package unnamed

class NestedScrollHandler {

    var currentNode: NestedScrollNode? = null
    var parentNode: NestedScrollNode? = null
    var coroutineScope: CoroutineScope? = null
    /**
     * The lambda reads the field at each call, so later assignments to coroutineScope are seen
     * unless the provider is replaced.
     */
    var coroutineScopeProvider: () -> CoroutineScope? = { coroutineScope }

    suspend fun dispatchPostScroll(
        consumed: Velocity,
        available: Velocity,
    ): Velocity {
        val ancestor = findAncestor()
        // A found ancestor always wins; parentNode is consulted only when the search returns null.
        return if (ancestor == null) {
            parentNode?.dispatchPostScroll(consumed, available) ?: Velocity(0L)
        } else {
            ancestor.dispatchPostScroll(consumed, available)
        }
    }

    /**
     * Unlike post-scroll, there is no parentNode fallback here.
     */
    suspend fun dispatchPreFling(available: Velocity): Velocity =
        findAncestor()?.dispatchPreFling(available) ?: Velocity(0L)

    /**
     * A null scope from the provider ends in an IllegalStateException with this message.
     */
    fun requireCoroutineScope(): CoroutineScope = coroutineScopeProvider()
        ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

    /**
     * Walks up the node tree and returns the nearest [NestedScrollNode] that has the same
     * traverse key as [currentNode]. 0x40000 is the kind bit of traversable nodes.
     */
    private fun findAncestor(): NestedScrollNode? {
        val current = currentNode
        // A missing or unattached current node yields null without searching.
        if (current == null || !current.isAttached) return null
        if (!current.node.isAttached) {
            Preconditions.fail("visitAncestors called on an unattached node")
        }
        // The search starts at the parent of current's node, so current itself can never be the
        // match.
        var ancestorNode: Modifier.Node? = current.node.parent
        var layoutNode: LayoutNode? = DelegatableNodes.requireLayoutNode(current)
        while (layoutNode != null) {
            // A whole layout node is skipped when its head's aggregate child kinds lack the
            // traversable bit.
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
                while (ancestorNode != null) {
                    if ((ancestorNode.kindSet and 0x40000) != 0) {
                        var candidate: Modifier.Node? = ancestorNode
                        var stack: MutableVector<Modifier.Node>? = null
                        // Depth-first walk over candidate and its delegates; the loop ends once
                        // the stack pop yields null.
                        while (candidate != null) {
                            if (candidate is TraversableNode) {
                                // Keys must be equal and the class exactly NestedScrollNode, so a
                                // subclass is not matched.
                                if (current.key() == candidate.key() &&
                                    NestedScrollNode::class.java == candidate.javaClass
                                ) {
                                    return candidate as NestedScrollNode
                                }
                            } else if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                // Counts delegates carrying the bit: with one it is taken as the
                                // next candidate; from the second on, the held candidate and each
                                // further delegate are pushed onto the stack.
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    // One matching delegate: loop again on it directly instead of
                                    // popping.
                                    continue
                                }
                            }
                            candidate = DelegatableNodes.pop(stack)
                        }
                    }
                    ancestorNode = ancestorNode.parent
                }
            }
            // Moves to the parent layout node and resumes from the tail of its node chain; a null
            // parent ends the search.
            layoutNode = layoutNode.parentLayoutNode()
            ancestorNode = layoutNode?.nodes?.tail
        }
        return null
    }
}
