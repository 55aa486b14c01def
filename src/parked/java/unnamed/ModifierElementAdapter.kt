/*
 * Modifier element that hands out the owner's existing node rather than building a new one.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class ModifierElementAdapter(
    private val owner: ModifierOwner,
) : ModifierNodeElement<ModifierNode>() {
    /**
     * Equality is by identity, while the hash comes from the shared node, so equal elements always
     * hash alike.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = owner.node.hashCode()

    /**
     * Every attach gets the same node instance, and update leaves it as it is.
     */
    override fun create(): ModifierNode = owner.node

    override fun update(node: ModifierNode) {
        // Nothing to update
    }
}
