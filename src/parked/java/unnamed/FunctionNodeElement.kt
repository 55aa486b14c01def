/*
 * Builds and refreshes a cache draw node from a draw lambda. Equality compares lambda identity, so
 * a new lambda instance triggers update, which swaps the block and invalidates the cached drawing.
 */
package unnamed

/**
 * Element that creates a [CacheDrawModifierNode]
 */
private class FunctionNodeElement(
    val action: (DrawCacheScope) -> DrawResult,
) : ModifierElementBase<CacheDrawModifierNode>() {
    override fun create(): CacheDrawModifierNode = CacheDrawModifierNode(DrawCacheScope(), action)
    override fun update(node: CacheDrawModifierNode) {
        node.block = action
        node.invalidateDrawCache()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? FunctionNodeElement ?: return false
        return otherModifier.action === action
    }

    override fun hashCode(): Int = action.hashCode()
}
