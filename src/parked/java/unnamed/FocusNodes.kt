/*
 * Focus queries over the modifier-node tree: the owner's focused node, the bounds of a node's
 * laid-out payload, the first qualifying focus node below a node, and whether a payload is enabled
 * and laid out. findNearestFocusable walks layout children depth-first with an explicit stack. It
 * uses the 0x400 kind bit both to skip chains and to expand delegating nodes.
 */
@file:JvmName("FocusNodes")

package unnamed

import kotlin.NoWhenBranchMatchedException

// Query helpers for focus-related nodes and states.

fun findFocusedNode(node: FocusNode): FocusNode? {
    // The result comes from the owner's focus owner, not from the node's own subtree. A focused
    // node that is detached counts as none.
    val rootOwner = node.requireOwner()
    val focusedNode = rootOwner.focusOwner.getFocusedNode()
    return if (focusedNode == null || !focusedNode.isAttached) null else focusedNode
}

fun getFocusedBounds(node: FocusNode): Bounds {
    if (node.isAttached) {
        val payload = node.payload
        if (payload != null) {
            // Bounds.EMPTY is returned when the node is detached, has no payload, or its layout is
            // not valid.
            val layout = payload.get().takeIf { it.isValid() }
            if (layout != null) {
                return node.toBounds(layout)
            }
        }
    }
    return Bounds.EMPTY
}

fun FocusNode.findNearestFocusable(): FocusNode? {
    val attached = node.isAttached
    if (attached) {
        if (!attached) {
            throwIllegalState("visitChildren called on an unattached node")
        }
        val stack = ArrayVector(arrayOfNulls<ModifierElement.Node>(16))
        val root = node
        val firstChild = root.child
        if (firstChild == null) {
            stack.addLayoutNodeChildren(root)
        } else {
            stack.add(firstChild)
        }
        while (stack.size != 0) {
            var current: ModifierElement.Node? = stack.removeAt(stack.size - 1)
            // 0x400 marks nodes of the focus target kind
            if ((current.aggregateChildKindSet and 0x400) == 0) {
                stack.addLayoutNodeChildren(current)
                continue
            }
            // Walks down the chain to the first node carrying the bit, checks it and its
            // delegates, then stops. Layout children below such a chain are never pushed.
            while (current != null) {
                if ((current.kindSet and 0x400) != 0) {
                    var delegates: ArrayVector<ModifierElement.Node>? = null
                    var candidate: ModifierElement.Node? = current
                    while (candidate != null) {
                        if (candidate is FocusNode) {
                            if (candidate.node.isAttached) {
                                when (candidate.focusState().ordinal) {
                                    // Attached focus nodes whose state ordinal is 0 to 2 are
                                    // returned. Ordinal 3 moves on to the next candidate.
                                    0, 1, 2 -> return candidate
                                    3 -> {}
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        } else if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingModifierNode) {
                            // A single matching delegate becomes the next candidate directly. When
                            // several match, all of them go into the delegates vector and are
                            // popped one by one.
                            var delegate = candidate.firstDelegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    count++
                                    if (count == 1) {
                                        candidate = delegate
                                    } else {
                                        if (delegates == null) {
                                            delegates = ArrayVector(arrayOfNulls<ModifierElement.Node>(16))
                                        }
                                        if (candidate != null) {
                                            delegates.add(candidate)
                                            candidate = null
                                        }
                                        delegates.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        candidate = delegates.pop()
                    }
                    break
                }
                current = current.child
            }
        }
    }
    return null
}

fun FocusNode.hasFocusedLayout(): Boolean {
    // False when the payload or its state is null, and true only when both checks pass.
    return payload?.state?.isEnabled() == true && payload?.state
        ?.isLayoutReady() == true
}
