/*
 * Modifier element keyed on its five constructor values. equals and hashCode compare and mix those
 * values, and createNode and updateNode pass the same values to KeyedNode, with null in the three
 * other slots.
 */
package unnamed

internal class NodeKey(val key : LazyFlagDelegate, val source : Insets2, val isEnabled : Boolean, val isVisible : Boolean, val extra : InteractionCallback?) : ModifierElementBase() {

    override fun hashCode(): Int {
        val keyHash : Int = key.hashCode()
        val sourceHash : Int = source.hashCode()
        val extraHash: Int? = extra?.hashCode()
        // A null extra adds 0 before the final multiplication by 31.
        return ((HashCombiner.combine(HashCombiner.combine((keyHash * 31 + sourceHash) * 961, 31, isEnabled), 961, isVisible) + (extraHash ?: 0)) * 31)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj is NodeKey) {
            val other = obj
            val otherKey : LazyFlagDelegate = other.key
            // source is compared by identity, while key and extra are compared with equals.
            if (key == otherKey && source === other.source && null == null) {
                val absent : Any? = null
                if (isEnabled == other.isEnabled && isVisible == other.isVisible && absent == null && extra == other.extra && absent == null) {
                    return true
                }
            }
        }
        return false
    }

    override fun createNode(): Modifier2.ModifierNode {
        return KeyedNode(
            null, extra, source, null, null, key, isEnabled, isVisible
        )
    }

    override fun updateNode(node : Modifier2.ModifierNode) {
        // The unchecked cast means updateNode expects a node made by createNode; any other node
        // type throws ClassCastException.
        val keyedNode = node as KeyedNode
        keyedNode.update(
            null, extra, source, null, null, key, isEnabled, isVisible
        )

    }
}
