/*
 * Moves focus to a focus target reached from the nodes registered in focusTargets, trying each
 * registered entry in turn. requestFocus first checks the entry's own node and any of its
 * delegates that carry the focus kind bit, then walks the node's descendants.
 * requestFocusInChildren searches only the descendants and refuses the Default and Cancel
 * instances. Both walk the descendants with an explicit stack of branches, plus a second stack
 * that is made only when a delegating node has more than one matching delegate. When focusTargets
 * is empty, both print a warning and do nothing.
 */
package unnamed

class FocusRequester {
    /**
     * Backed by a 16-slot array, but only the first size slots of content are read, in index
     * order, and each is cast to FocusRequesterEntry.
     */
    val focusTargets = ArrayVector(arrayOfNulls<FocusRequesterEntry>(16))

    /**
     * Does no check for the Default or Cancel instances, and returns as soon as one
     * FocusActions.tryFocus call succeeds, so an earlier entry wins over a later one.
     */
    fun requestFocus() {
        val targets = focusTargets
        val targetCount = targets.size
        // Handling the case where focusTargets have not been initialized.
        if (targetCount == 0) {
            println(
                "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n"
            )
            return
        }
        val content = targets.content
        // Move focus to the first focus target found for this FocusRequester.
        for (i in 0 until targetCount) {
            val target = content[i] as FocusRequesterEntry

            // The target's own node and its delegates; 0x400 is the focus target kind bit.
            var node: UiModifier.Node? = target.node
            // Stack of pending delegates, made only when a delegating node has two or more
            // matching delegates; NodeTraversal.pop receives it even while it is still null.
            var delegates: ArrayVector<UiModifier.Node>? = null
            while (node != null) {
                if (node is FocusTarget) {
                    if (FocusActions.tryFocus(node)) {
                        return
                    }
                } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                    var delegate = node.delegate
                    var matches = 0
                    while (delegate != null) {
                        if ((delegate.kindSet and 0x400) != 0) {
                            matches++
                            if (matches == 1) {
                                node = delegate
                            } else {
                                if (delegates == null) {
                                    delegates = ArrayVector(arrayOfNulls<UiModifier.Node>(16))
                                }
                                if (node != null) {
                                    delegates.add(node)
                                    node = null
                                }
                                delegates.add(delegate)
                            }
                        }
                        delegate = delegate.child
                    }
                    if (matches == 1) {
                        continue
                    }
                }
                // Reached after a refused target, a node with no matching delegates, or several
                // matches; a null result ends this loop and the search moves on to the children.
                node = NodeTraversal.pop(delegates)
            }

            // Then the children of the target's node.
            if (!target.node.isAttached) {
                StateChecks.fail("visitChildren called on an unattached node")
            }
            val branches = ArrayVector(arrayOfNulls<UiModifier.Node>(16))
            val child = target.node.child
            // Without a child in the chain, the search starts from whatever
            // NodeTraversal.addChildNodes pushes for the target's node.
            if (child == null) {
                NodeTraversal.addChildNodes(branches, target.node)
            } else {
                branches.add(child)
            }
            while (true) {
                val remaining = branches.size
                if (remaining == 0) {
                    break
                }
                // Taking the last element makes branches a stack, so the most recently pushed
                // branch is searched first, depth first.
                val branch = branches.removeAt(remaining - 1)
                // When aggregateChildKindSet lacks the focus bit, the branch's own chain is not
                // scanned and only the nodes that addChildNodes pushes for it are searched.
                if ((branch.aggregateChildKindSet and 0x400) == 0) {
                    NodeTraversal.addChildNodes(branches, branch)
                    continue
                }
                // Scans down the child chain for the first node with the focus bit; if no node in
                // the chain has it, nothing is added to branches.
                var current: UiModifier.Node? = branch
                while (current != null) {
                    if ((current.kindSet and 0x400) != 0) {
                        var found: UiModifier.Node? = current
                        var nested: ArrayVector<UiModifier.Node>? = null
                        while (found != null) {
                            if (found is FocusTarget) {
                                if (FocusActions.tryFocus(found)) {
                                    return
                                }
                            } else if ((found.kindSet and 0x400) != 0 && found is DelegatingModifierNode) {
                                var delegate = found.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        matches++
                                        if (matches == 1) {
                                            found = delegate
                                        } else {
                                            if (nested == null) {
                                                nested = ArrayVector(arrayOfNulls<UiModifier.Node>(16))
                                            }
                                            if (found != null) {
                                                nested.add(found)
                                                found = null
                                            }
                                            nested.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            found = NodeTraversal.pop(nested)
                        }
                        // Only the first matching node in a chain is tried, and none of its
                        // children are pushed onto branches, even when every target here refused.
                        break
                    }
                    current = current.child
                }
            }
        }
    }

    /**
     * Default and Cancel are rejected by identity in requestFocusInChildren; Unspecified passes
     * that check and is searched like any other requester.
     */
    companion object {
        @JvmField
        val Default = FocusRequester()

        @JvmField
        val Cancel = FocusRequester()

        @JvmField
        val Unspecified = FocusRequester()

        /**
         * Searches only the descendants of each entry's node, never the node itself or its
         * delegates, and asks each target it finds through requestFocus(7).
         */
        @JvmStatic
        fun requestFocusInChildren(requester: FocusRequester) {
            if (requester === Default) {
                throw IllegalStateException(
                    "\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n"
                )
            }
            if (requester === Cancel) {
                throw IllegalStateException(
                    "\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n"
                )
            }
            val targets = requester.focusTargets
            val targetCount = targets.size
            if (targetCount == 0) {
                println(
                    "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n"
                )
                return
            }
            val content = targets.content
            // Success here does not end the method: break@traversal only leaves this entry's
            // search and the loop goes on, so with two entries a target under each of them may be
            // asked.
            for (i in 0 until targetCount) {
                val target = content[i] as FocusRequesterEntry
                if (!target.node.isAttached) {
                    StateChecks.fail("visitChildren called on an unattached node")
                }
                val branches = ArrayVector(arrayOfNulls<UiModifier.Node>(16))
                val child = target.node.child
                if (child == null) {
                    NodeTraversal.addChildNodes(branches, target.node)
                } else {
                    branches.add(child)
                }
                // Stops searching this target's children once a focus target accepts the request.
                traversal@ while (true) {
                    val remaining = branches.size
                    if (remaining == 0) {
                        break
                    }
                    val branch = branches.removeAt(remaining - 1)
                    if ((branch.aggregateChildKindSet and 0x400) == 0) {
                        NodeTraversal.addChildNodes(branches, branch)
                        continue
                    }
                    var current: UiModifier.Node? = branch
                    while (current != null) {
                        if ((current.kindSet and 0x400) != 0) {
                            var found: UiModifier.Node? = current
                            var nested: ArrayVector<UiModifier.Node>? = null
                            while (found != null) {
                                if (found is FocusTarget) {
                                    if (found.requestFocus(7)) {
                                        break@traversal
                                    }
                                } else if ((found.kindSet and 0x400) != 0 && found is DelegatingModifierNode) {
                                    var delegate = found.delegate
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x400) != 0) {
                                            matches++
                                            if (matches == 1) {
                                                found = delegate
                                            } else {
                                                if (nested == null) {
                                                    nested = ArrayVector(arrayOfNulls<UiModifier.Node>(16))
                                                }
                                                if (found != null) {
                                                    nested.add(found)
                                                    found = null
                                                }
                                                nested.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                found = NodeTraversal.pop(nested)
                            }
                            break
                        }
                        current = current.child
                    }
                }
            }
        }
    }
}
