/*
 * Scans the modifier chain of each layout ancestor, from tail to head, until a node that is a
 * FocusNode turns up. Delegating nodes with bit 0x400 are opened up so that their delegates are
 * checked too. The search result decides whether the owner's beyond-bounds layout runs.
 */
package unnamed

object NodeAncestors {

    /**
     * Finds the closest focus-target ancestor of [focusNode]; unless that ancestor shares the same owner,
     * runs [onFound] through the owner's beyond-bounds layout in the mapped [direction].
     */
    @JvmStatic
    fun <T> visitAncestors(
        focusNode: FocusNode,
        direction: Int,
        onFound: BeyondBoundsLayout.BeyondBoundsScope.() -> T
    ): T? {
        // The node must be attached, because its parent chain and layout node are read next.
        if (!focusNode.node.isAttached) {
            throwIllegalState("visitAncestors called on an unattached node")
        }
        // The search starts at the parent, so focusNode itself is never the result.
        var node: UiModifier.Node? = focusNode.node.parent
        var layoutNode: LayoutTreeNode? = focusNode.requireLayoutNode()
        var closestAncestor: FocusNode? = null

        // Walk up the layout tree looking for the closest node of kind 0x400, including delegated nodes.
        search@ while (layoutNode != null) {
            // A layout node is scanned only when its head's aggregateChildKindSet has the bit;
            // otherwise the walk moves straight to the parent layout node.
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        var current: UiModifier.Node? = node
                        var stack: GrowableArray<UiModifier.Node>? = null
                        // A single matching delegate replaces current and loops without the stack.
                        // With two or more, current and each match are pushed, and the stack is
                        // popped once current is used up. With no matches, current comes from the
                        // stack, or becomes null if none was made.
                        while (current != null) {
                            if (current is FocusNode) {
                                closestAncestor = current
                                break@search
                            }
                            if ((current.kindSet and 0x400) != 0 && current is DelegatingModifierNode) {
                                var delegate: UiModifier.Node? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                // The stack is made lazily with room for 16, so
                                                // chains that never branch allocate nothing.
                                                stack = GrowableArray(arrayOfNulls<UiModifier.Node>(16))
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
                            current = stack?.pop()
                        }
                    }
                    node = node.parent
                }
            }
            layoutNode = layoutNode.parent
            // The walk resumes at the tail of the parent's chain.
            node = layoutNode?.nodes?.tail
        }

        val ancestor = closestAncestor
        // A found ancestor under the same owner returns null with no beyond-bounds request.
        if (ancestor == null || ancestor.owner != focusNode.owner) {
            val layout = focusNode.owner
            if (layout != null) {
                // Directions 1 and 2 swap and 3 to 6 pass through, so direction 1 is sent as 2;
                // any other value throws.
                val layoutDirection = when (direction) {
                    5 -> 5
                    6 -> 6
                    3 -> 3
                    4 -> 4
                    1 -> 2
                    2 -> 1
                    else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
                }
                // This returns whatever onFound yields; a null owner falls through to null.
                return layout.beyondBoundsLayout(layoutDirection, onFound)
            }
        }
        return null
    }
}
