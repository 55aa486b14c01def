/*
 * Modifier element that hands out the source's existing rootNode instead of building a node;
 * equality is identity only, while the hash comes from that node.
 */
package unnamed

internal class BackedKeyProvider(
    val source: ComposeDragAndDropListener,
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = source.rootNode.hashCode()

    override fun create(): ModifierNode {
        return source.rootNode
    }

    override fun update(node: ModifierNode) {
        // Only checks the type; a node that is not a DragTargetNode throws ClassCastException.
        node as DragTargetNode
    }
}
