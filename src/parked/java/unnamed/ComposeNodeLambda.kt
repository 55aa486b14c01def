/*
 * A function object whose invoke picks its work from kind and reads subject and extra with casts
 * that must match that choice. Kind 0 resolves type qualifiers for the annotations of extra
 * through subject's resolver components. Any other kind walks the modifier nodes of a
 * LayoutTreeNode and has each semantics provider write into the configuration held by extra. That
 * holder is shared across the whole walk, so one provider can replace what later providers write
 * into.
 */
package unnamed

class ComposeNodeLambda(
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val extra: Any?
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Only 0 selects annotation resolution; every other kind runs the semantics walk, so a
        // subject or extra of the wrong type fails at the casts with ClassCastException.
        return when (kind) {
            0 -> {
                val annotations = (extra as AnnotationOwner).annotations
                (subject as ResolverContext).run { components.annotationTypeQualifierResolver.resolve(defaultTypeQualifiersDelegate.value, annotations) }
            }

            else -> {
                // Walks the chain from tail to head and applies every node of kind 8 to the shared configuration
                val nodes = (subject as LayoutTreeNode).nodes
                // If bit 8 is missing from the head's aggregate set, the walk is skipped and the
                // holder is left untouched.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    var node = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            // current and stack give a depth-first pass over a node and its
                            // delegates without recursion: current is processed next, and stack
                            // keeps pending nodes.
                            var current: UiModifier.Node? = node
                            var stack: ItemVector<UiModifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsProvider) {
                                    val clear = current.shouldClearDescendantSemantics
                                    val holder = extra as ValueHolder<Any?>
                                    // A clearing provider puts a fresh SemanticsConfig into the
                                    // holder, so it and later applySemantics calls write into that
                                    // new config instead of the earlier one.
                                    if (clear) {
                                        val config = SemanticsConfig()
                                        holder.value = config
                                        config.isClearingSemantics = true
                                    }
                                    if (current.shouldMergeDescendantSemantics) {
                                        (holder.value as SemanticsConfig).isMergingSemanticsOfDescendants = true
                                    }
                                    // The provider writes into whatever the holder holds at this
                                    // moment, which an earlier clearing provider may have swapped.
                                    current.applySemantics(holder.value as SemanticsReceiver)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    // Delegates are followed through child links, and count tracks
                                    // how many carry bit 8.
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                // A sole match continues as current without touching
                                                // the stack. Example with matching delegates A and
                                                // C: A becomes current first, then at C both A and C
                                                // are pushed and current is cleared.
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is only allocated once a second match
                                                    // appears, starting with room for 16 nodes.
                                                    stack = ItemVector(arrayOfNulls<UiModifier.Node>(16))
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
                                    // With exactly one match, the pop is skipped and that delegate
                                    // is processed on the next pass.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // The inner loop ends once pop returns null.
                                current = NodeTraversal.pop(stack)
                            }
                        }
                        // The walk moves from tail toward head through parent links.
                        node = node.parent
                    }
                }
                Unit
            }
        }
    }

}
