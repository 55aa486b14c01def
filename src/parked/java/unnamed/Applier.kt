/*
 * Declares three child operations on a node, and in its companion keeps ready-made function values
 * that forward each operation to a given Applier, plus a node factory and a guard against
 * deactivated nodes.
 */
package unnamed

interface Applier {
    fun insertChild(instance: LayoutPolicy)

    fun removeChild(instance: LocalValues)

    fun moveChild(instance: Modifier2)

    companion object ApplierFactories {
        public val nodeKey = UiNode.defaultFactory
        // Each call builds a new UiNode with the argument 2.
        public val createNode: () -> UiNode = { UiNode(2) }
        public val moveChildLambda: (Applier, Modifier2) -> Unit = { node, modifier -> node.moveChild(modifier) }
        public val removeChildLambda: (Applier, LocalValues) -> Unit = { node, values -> node.removeChild(values) }
        public val insertChildLambda: (Applier, LayoutPolicy) -> Unit = { node, policy -> node.insertChild(policy) }
        // Ignores both the node and the key.
        public val setKeyLambda: (Applier, Int) -> Unit = { _, _ -> }
        public val deactivatedCheck: (Applier) -> Unit = { node ->
            val uiNode = node as? UiNode
            if (uiNode != null && uiNode.isDeactivated) {
                throw IllegalStateException("Apply is called on deactivated node $node")
            }
        }
    }
}
