package unnamed

import unnamed.FocusNodeState.Active
import unnamed.FocusNodeState.ActiveParent
import unnamed.FocusNodeState.Captured
import unnamed.FocusNodeState.Inactive
import unnamed.FocusResult.Cancelled
import unnamed.FocusResult.None
import unnamed.FocusResult.Redirected

/*
 * Utility methods for coordinating and dispatching from a parent to child of focused
 * focus modifier node.
 */

/**
 * Deactivates the focusItem.
 *
 * @param forced Force deactivation of a [Captured] item.
 *
 * @return true if deactivation was successful. False if the item could not be deactivated.
 */
fun deactivateFocus(focusItem: FocusNode, forced: Boolean): Boolean {
    // Active and Inactive nodes need no change here. A plain Active leaf is left Active, so the
    // caller must move it to Inactive itself.
    when (focusItem.focusState) {
        Active, Inactive -> return true
        // A Captured node is never changed here. Forcing only reports success; the node stays
        // Captured.
        Captured -> return forced
        ActiveParent -> {
            val focusedChild = focusItem.findNearestFocusable()
            // The parent becomes Inactive only once its focused child has let go. With no focused
            // child it is deactivated directly.
            if (focusedChild == null || deactivateFocus(focusedChild, forced)) {
                focusItem.transition(from = ActiveParent, to = Inactive)
                return true
            }
            // The child refused, so this node stays ActiveParent and the whole chain below it is
            // unchanged.
            return false
        }
    }
}

/**
 * Releases a [Captured] node: clears the owner's focus and makes the node [Active] again.
 *
 * @return true if the node ends up [Active], false otherwise.
 */
fun releaseFocus(focusItem: FocusNode): Boolean {
    when (focusItem.focusState) {
        Captured -> {
            // Focus is cleared on the owner first, and only then is the node moved from Captured
            // to Active.
            focusItem.requireOwner().focusOwner.clearFocus()
            focusItem.transition(from = Captured, to = Active)
            return true
        }
        Active -> return true
        else -> return false
    }
}

/**
 * Recursively dispatches from a focused item to its focused child. When the child does not
 * handle it, the exit callback of the focused item is invoked.
 */
fun dispatchKeyEvent(
    focusItem: FocusNode,
    focusDirection: Int
): FocusResult = when (focusItem.focusState) {
    // This node is Inactive. End the search here.
    Inactive -> None

    // If this node is confined to a sub-tree, focus search can't go beyond it. Cancel the
    // search here.
    Captured -> Cancelled

    // Dispatch goes down to the deepest focused node first. This node's exit callback runs only if
    // nothing below handled the event.
    ActiveParent -> {
        // Find the focused child.
        val focusedChild = focusItem.findNearestFocusable()
            ?: throw IllegalArgumentException("ActiveParent with no focused child")

        // Dispatch to focused child.
        val lowerLevelResult = dispatchKeyEvent(focusedChild, focusDirection)

        // If the focused child did not handle it, invoke this item's exit callback.
        lowerLevelResult.takeUnless { it == None } ?: run {
            // Prevent re-entrant calls of the same item.
            if (focusItem.isDispatchingToParent) return@run None
            // The flag is set before the exit callback, so a dispatch that reaches this item again
            // from inside the callback returns None.
            focusItem.isDispatchingToParent = true
            try {
                val properties = focusItem.fetchFocusProperties()
                val scope = FocusCallbackScope(focusDirection)
                val focusOwner = focusItem.requireOwner().focusOwner
                // The focused item is read before the callback so the result can tell whether the
                // callback moved focus.
                val previousItem = focusOwner.getCurrentItem()
                properties.exit.invoke(scope)
                val newItem = focusOwner.getCurrentItem()
                if (scope.isCanceled) {
                    FocusRequest.Default
                    return@run Cancelled
                }
                // Focus that stayed on the same item, or was cleared, counts as unhandled.
                if (previousItem === newItem || newItem == null) return@run None
                if (FocusRequest.Redirect === FocusRequest.Cancel) Cancelled else Redirected
            } finally {
                // The flag is reset even if the exit callback throws, so later dispatches are not
                // blocked.
                focusItem.isDispatchingToParent = false
            }
        }
    }

    // An Active leaf does not handle the event itself. Returning None makes its ancestors run
    // their exit callbacks.
    Active -> None
}

/**
 * Invokes the enter callback of [activeNode]. Prevents re-entrant calls of the same item
 * when dispatching an event.
 */
private fun dispatchKeyEventToActive(
    activeNode: FocusNode,
    focusDirection: Int
): FocusResult {
    // This item's callback is already being invoked higher up the stack.
    if (activeNode.isDispatchingToActive) return None

    // Invoke the event callback.
    return try {
        // The flag is set inside the try, but an early re-entrant return happens before it. That
        // early return therefore never clears the flag of the outer call still running.
        activeNode.isDispatchingToActive = true
        val properties = activeNode.fetchFocusProperties()
        val scope = FocusCallbackScope(focusDirection)
        val focusOwner = activeNode.requireOwner().focusOwner
        val previousItem = focusOwner.getCurrentItem()
        properties.enter.invoke(scope)
        val newItem = focusOwner.getCurrentItem()
        if (scope.isCanceled) {
            FocusRequest.Default
            Cancelled
        } else if (previousItem !== newItem && newItem != null) {
            if (FocusRequest.Redirect === FocusRequest.Cancel) Cancelled else Redirected
        } else {
            None
        }
    } finally {
        activeNode.isDispatchingToActive = false
    }
}

/**
 * For an [ActiveParent] item, dispatches to its focused child. For an [Inactive] item,
 * dispatches to the nearest focus node among its ancestors.
 */
@Suppress("unused")
fun dispatchKeyEventToAncestors(
    focusItem: FocusNode,
    focusDirection: Int
): FocusResult {
    return when (focusItem.focusState) {
        // If this node is active or if focus is confined to a sub-tree, do nothing.
        Active, Captured -> None

        // An ActiveParent dispatches downward toward its focused leaf, like dispatchKeyEvent.
        ActiveParent -> {
            val focusedChild = focusItem.findNearestFocusable()
                ?: throw IllegalArgumentException("ActiveParent with no focused child")
            dispatchKeyEvent(focusedChild, focusDirection)
        }

        Inactive -> {
            if (!focusItem.node.isAttached) {
                throwIllegalStateException("visitAncestors called on an unattached node")
            }
            // Find the nearest focus node among the ancestors.
            var found: FocusNode? = null
            var ancestor = focusItem.node.parent
            var layoutNode: LayoutTreeNode? = focusItem.requireLayoutNode()
            // The walk runs from this node's parent up its own modifier chain, then continues
            // through each ancestor layout node from tail to head. The first focus node met is the
            // nearest ancestor.
            search@ while (layoutNode != null) {
                // 0x400 is the kind of focus nodes.
                if (layoutNode.nodes.head.aggregateChildKindSet and 0x400 != 0) {
                    while (ancestor != null) {
                        if (ancestor.kindSet and 0x400 != 0) {
                            var current: ModifierElement.Node? = ancestor
                            var stack: GrowableVector<ModifierElement.Node>? = null
                            while (current != null) {
                                if (current is FocusNode) {
                                    found = current
                                    break@search
                                }
                                // A delegating node holds focus nodes only through its delegates.
                                // A single matching delegate is followed in place, and several are
                                // pushed onto a stack to be visited in turn.
                                if (current.kindSet and 0x400 != 0 && current is DelegatingModifierNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and 0x400 != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = GrowableVector(arrayOfNulls<ModifierElement.Node>(16))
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
                                    // Exactly one matching delegate already became current, so the
                                    // loop goes on without popping.
                                    if (count == 1) continue
                                }
                                current = stack?.pop()
                            }
                        }
                        ancestor = ancestor.parent
                    }
                }
                layoutNode = layoutNode.parent
                // Moving to a parent layout node restarts the scan from its last modifier.
                ancestor = layoutNode?.nodes?.tail
            }

            // Without any focus ancestor, nothing handles the event.
            val parentNode = found ?: return None
            when (parentNode.focusState) {
                Active -> dispatchKeyEventToActive(parentNode, focusDirection)
                Captured -> Cancelled
                ActiveParent -> dispatchKeyEventToAncestors(parentNode, focusDirection)
                // An Inactive ancestor first lets its own ancestors handle the event. Its enter
                // callback runs only if they return None.
                Inactive -> dispatchKeyEventToAncestors(parentNode, focusDirection).takeUnless { it == None }
                    ?: dispatchKeyEventToActive(parentNode, focusDirection)
            }
        }
    }
}

/**
 * Marks the provided [focusItem] as [Active] and its focus ancestors as [ActiveParent].
 * The currently focused item and those of its ancestors that are not ancestors of
 * [focusItem] are marked [Inactive].
 */
@Suppress("LocalVariableName")
fun requestFocus(focusItem: FocusNode): Boolean {
    val focusOwner = focusItem.requireOwner().focusOwner
    val currentItem = focusOwner.getCurrentItem()
    val currentState = focusItem.focusState

    // If this item is already the focused item, return early.
    if (currentItem === focusItem) {
        // The item is already focused, so the transition uses the same state on both sides and no
        // state changes.
        focusItem.transition(from = currentState, to = currentState)
        return true
    }

    val parentOfB = currentItem
    // Give up unless the current item is unblocked, this item is blocked or the owner is focused.
    if ((parentOfB == null || parentOfB.isFocusBlocked) &&
        !focusItem.isFocusBlocked &&
        !focusItem.requireOwner().focusOwner.isFocused
    ) {
        return false
    }

    // Collect all focus ancestors of the current item.
    val b_parents: GrowableVector<FocusNode>?
    if (parentOfB != null) {
        // The current item's focus ancestors are collected nearest first, with the root last.
        // Unlike the search in dispatchKeyEventToAncestors, the walk does not stop at the first
        // match.
        val parents = GrowableVector(arrayOfNulls<FocusNode>(16))
        if (!parentOfB.node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        var ancestor = parentOfB.node.parent
        var layoutNode: LayoutTreeNode? = parentOfB.requireLayoutNode()
        while (layoutNode != null) {
            // 0x400 is the kind of focus nodes.
            if (layoutNode.nodes.head.aggregateChildKindSet and 0x400 != 0) {
                while (ancestor != null) {
                    if (ancestor.kindSet and 0x400 != 0) {
                        var current: ModifierElement.Node? = ancestor
                        var stack: GrowableVector<ModifierElement.Node>? = null
                        while (current != null) {
                            if (current is FocusNode) {
                                parents.add(current)
                            } else if (current.kindSet and 0x400 != 0 && current is DelegatingModifierNode) {
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 0x400 != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = GrowableVector(arrayOfNulls<ModifierElement.Node>(16))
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
                                if (count == 1) continue
                            }
                            current = stack?.pop()
                        }
                    }
                    ancestor = ancestor.parent
                }
            }
            layoutNode = layoutNode.parent
            ancestor = layoutNode?.nodes?.tail
        }
        b_parents = parents
    } else {
        b_parents = null
    }

    // Collect the focus ancestors of this item that are not ancestors of the current item.
    var hasNotFoundA = true
    var a_parents = arrayOfNulls<FocusNode>(16)
    var a_parentsSize = 0
    if (!focusItem.node.isAttached) {
        throwIllegalStateException("visitAncestors called on an unattached node")
    }
    var ancestor = focusItem.node.parent
    var layoutNode: LayoutTreeNode? = focusItem.requireLayoutNode()
    while (layoutNode != null) {
        if (layoutNode.nodes.head.aggregateChildKindSet and 0x400 != 0) {
            while (ancestor != null) {
                if (ancestor.kindSet and 0x400 != 0) {
                    var current: ModifierElement.Node? = ancestor
                    var stack: GrowableVector<ModifierElement.Node>? = null
                    while (current != null) {
                        if (current is FocusNode) {
                            // A shared ancestor is removed from b_parents and not added to
                            // a_parents. Shared ancestors keep ActiveParent, and only the parts of
                            // the two chains that differ are changed.
                            if (b_parents?.remove(current) != true) {
                                val newSize = a_parentsSize + 1
                                if (a_parents.size < newSize) {
                                    // Capacity at least doubles. For example, the 17th ancestor
                                    // grows the array from 16 to 32.
                                    a_parents = a_parents.copyOf(maxOf(newSize, a_parents.size * 2))
                                }
                                a_parents[a_parentsSize] = current
                                a_parentsSize = newSize
                            }
                            // Check if the current item is an ancestor of this item.
                            if (current === parentOfB) hasNotFoundA = false
                        } else if (current.kindSet and 0x400 != 0 && current is DelegatingModifierNode) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x400 != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = GrowableVector(arrayOfNulls<ModifierElement.Node>(16))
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
                            if (count == 1) continue
                        }
                        current = stack?.pop()
                    }
                }
                ancestor = ancestor.parent
            }
        }
        layoutNode = layoutNode.parent
        ancestor = layoutNode?.nodes?.tail
    }

    // If the current item is not an ancestor of this item, it has to be deactivated first.
    if (hasNotFoundA && parentOfB != null && !deactivateFocus(parentOfB, forced = false)) {
        return false
    }

    observeReads(focusItem) { focusItem.fetchFocusProperties() }

    // setFocus is called only for a node that is not already Active or Captured.
    when (focusItem.focusState) {
        Captured,
        Active -> {
        }
        ActiveParent,
        Inactive -> {
            focusItem.requireOwner().focusOwner.setFocus(focusItem)
        }
    }

    // Deactivate the current item unless it is an ancestor of this item.
    if (hasNotFoundA && parentOfB != null) {
        // deactivateFocus leaves an Active leaf unchanged, so the current item is moved to
        // Inactive here.
        parentOfB.transition(from = Active, to = Inactive)
    }

    // Deactivate the remaining ancestors of the current item, from the top down.
    if (b_parents != null) {
        // b_parents is nearest first, so walking from the last index clears ancestors from the
        // root downward.
        var i = b_parents.size - 1
        val content = b_parents.content
        if (i < content.size) {
            while (i >= 0) {
                val node = content[i] as FocusNode
                // Stop if another node took focus in the meantime.
                if (focusOwner.getCurrentItem() !== focusItem) return false

                node.transition(from = ActiveParent, to = Inactive)
                i--
            }
        }
    }

    // Mark the ancestors of this item as active parents, from the top down.
    var i = a_parentsSize - 1
    if (i < a_parents.size) {
        while (i >= 0) {
            val node = a_parents[i] as FocusNode
            // Stop if another node took focus in the meantime.
            if (focusOwner.getCurrentItem() !== focusItem) return false

            // If the current item is an ancestor of this item, it is still Active at this point
            // and becomes ActiveParent. Every other new ancestor was Inactive.
            val fromState = if (node === parentOfB) Active else Inactive
            node.transition(from = fromState, to = ActiveParent)
            i--
        }
    }

    if (focusOwner.getCurrentItem() !== focusItem) return false

    // currentState was read before any transition, so this moves the item from its original state
    // to Active.
    focusItem.transition(from = currentState, to = Active)

    // Check if this item kept the focus.
    if (focusOwner.getCurrentItem() !== focusItem) return false

    return true
}
