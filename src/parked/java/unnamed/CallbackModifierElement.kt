/*
 * Modifier element that creates a ValueNode holding block and, on update, swaps in a new block and
 * recomputes the node's value. Equality and hash use block's identity, so a new lambda instance
 * counts as a changed element.
 */
package unnamed

internal class CallbackModifierElement(tag: ElementTags.Default, val block: (SourceValue) -> DerivedValue) : ModifierNodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackModifierElement) return false
        val otherBlock = other.block
        return block === otherBlock
    }

    override fun create(): Modifier.Node {
        return ValueNode(ValueDefaults.initial).apply {
            block = this@CallbackModifierElement.block
        }
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }

    override fun update(element: Modifier.Node) {
        val node = element as ValueNode
        val blockv = node.block
        if(blockv !== block) {
            node.block = block
            // Recompute the value if an input is already present
            val input = node.input
            if (input != null) {
                val value = block(input)
                // Invalidation fires only when the recomputed value differs, so an unchanged
                // result triggers no downstream work.
                if(value != node.value) {
                    node.value = value
                    node.invalidateValue()
                }
            }
        }
    }
}
