/*
 * Modifier element whose equality and hash depend only on key. The node created or updated by it
 * always carries the current key.
 */
package unnamed

internal class ValueKey(
    val key: ScaleProvider,
    init: NamespaceInitializer,
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean {
        val otherKey = other as? ValueKey ?: return false
        return this.key == otherKey.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun createState(): Modifier2.ModifierNode {
        val node = ValueKeyNode()
        node.key = key
        return node
    }

    override fun updateState(node: Modifier2.ModifierNode) {
        (node as ValueKeyNode).key = key
    }
}
