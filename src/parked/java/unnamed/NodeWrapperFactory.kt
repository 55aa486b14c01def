/*
 * Builds a SemanticsNode for a DisableableState. It takes the first CallbackHolder in the state's
 * modifier node chain, pairs that holder's node with the state's semantics configuration, and
 * passes the merging flag through. The chain is walked along child links only while some node
 * below still carries kind bit 8. Inside each matching node the walk descends into delegates,
 * parking extra matching branches on a stack so they are visited later.
 */
package unnamed

import androidx.compose.ui.Modifier

object NodeWrapperFactory {
    fun createNodeWrapper(
        delegate: DisableableState,
        mergingEnabled: Boolean,
    ): SemanticsNode {
        val head = delegate.nodes.head
        var outerSemantics: Modifier.Node? = null
        // Search the node chain, descending into delegates, for the first CallbackHolder carrying kind bit 8.
        if (head.aggregateChildKindSet and 8 != 0) {
            var node: Modifier.Node? = head
            outer@ while (node != null) {
                if (node.kindSet and 8 != 0) {
                    var current: Modifier.Node? = node
                    var stack: NodeVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is CallbackHolder) {
                            outerSemantics = current
                            break@outer
                        }
                        if (current.kindSet and 8 != 0 && current is DelegatingModifierNode) {
                            var delegateNode = current.delegate
                            // count holds how many delegates carry bit 8. The first match becomes
                            // current directly. From the second match on, current and each further
                            // match are pushed onto the stack instead.
                            var count = 0
                            while (delegateNode != null) {
                                if (delegateNode.kindSet and 8 != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegateNode
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<Modifier.Node>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegateNode)
                                    }
                                }
                                delegateNode = delegateNode.child
                            }
                            // With exactly one matching delegate, loop again on it without
                            // touching the stack. Otherwise take the next pending node from
                            // NodeStacks.pop, and the inner loop ends once that yields null.
                            if (count == 1) {
                                continue
                            }
                        }
                        current = NodeStacks.pop(stack)
                    }
                }
                // No node further down carries bit 8, so no later child can hold a match.
                if (node.aggregateChildKindSet and 8 == 0) {
                    break
                }
                node = node.child
            }
        }
        // Throws if the search found no CallbackHolder.
        val mergingNode = (outerSemantics!! as CallbackHolder).node
        val config = delegate.semanticsConfiguration()
        // A null configuration is replaced by a fresh DataSource.
        return SemanticsNode(
            outerMergingSemantics = mergingNode,
            mergingEnabled = mergingEnabled,
            layoutNode = delegate,
            unmergedConfig = config ?: DataSource(),
        )
    }
}
