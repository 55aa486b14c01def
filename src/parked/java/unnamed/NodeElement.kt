/*
 * Builds and refreshes an ElementNode from a scope and a block: create makes a fresh node holding
 * both, and update overwrites them on an existing one. Because equality ignores the block, two
 * elements with the same scope instance and key compare equal even when their blocks differ.
 */
package unnamed

internal class NodeElement(
    @JvmField val scope: ElementScope,
    @JvmField val block: Function2<IntSizeEquality, ND1, BlockResult>,
    @JvmField val key: Any
) : ModifierElementBase() {

    // The block is left out of equality; the scope is compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a NodeElement.
        if (other == null || NodeElement::class.java != other.javaClass) return false
        other as NodeElement
        return scope === other.scope && key == other.key
    }

    override fun hashCode(): Int {
        // The key's hash is added on top of the combined scope hash, so both fields affect the
        // result, matching the fields equals compares.
        val scopeHash = HashCodes.combine(scope.hashCode() * 31, 31, false)
        return key.hashCode() + scopeHash
    }

    override fun create(): ModifierBase.Node {
        val node = ElementNode(0)
        node.scope = scope
        node.block = block
        return node
    }

    override fun update(node: ModifierBase.Node) {
        // Any other node type makes this cast throw.
        val elementNode = node as ElementNode
        elementNode.scope = scope
        elementNode.block = block
    }
}
