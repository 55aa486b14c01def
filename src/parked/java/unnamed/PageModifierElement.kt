/*
 * A modifier element that resolves a value from factory for key and keeps a PageModifierNode
 * registered with only the latest resolved value.
 */
package unnamed

internal class PageModifierElement(
    val key: InteractionCallback,
    val factory: FallbackOwner
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is PageModifierElement && this.key == other.key && this.factory == other.factory
    }

    override fun hashCode(): Int {
        // The hash combines the same two fields that equals compares, so equal elements hash
        // alike.
        return (key.hashCode() * 31) + factory.hashCode()
    }

    override fun create(): Modifier2.ModifierNode {
        val value = factory.resolve(key)
        val pageNode = PageModifierNode()
        pageNode.current = value
        pageNode.register(value)

        return pageNode
    }

    override fun update(node: Modifier2.ModifierNode) {
        val pageNode = node as PageModifierNode
        val value = factory.resolve(key)

        // The previous value is unregistered before it is replaced, so the node never stays
        // registered with a stale one.
        pageNode.unregister(pageNode.current)
        pageNode.current = value
        pageNode.register(value)
    }
}
