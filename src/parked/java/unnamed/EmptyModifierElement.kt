/*
 * A single modifier element that is equal only to itself and has a fixed hash; each create builds
 * a fresh node, and update does nothing.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private object EmptyModifierElement : ModifierNodeElement<EmptyModifierNode>() {
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return -1929324230
    }

    override fun create(): EmptyModifierNode {
        return EmptyModifierNode()
    }

    override fun update(node: EmptyModifierNode) {}
}
