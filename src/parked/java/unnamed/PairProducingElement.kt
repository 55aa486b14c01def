/*
 * Modifier element carrying an anchor state, a producer of DragSource-value pairs and an
 * orientation into a DraggableNode. create builds a fresh node and update copies the same three
 * fields onto an existing one. equals and hashCode cover exactly those fields.
 */
package unnamed

internal class PairProducingElement<T>(
    @JvmField val state: AnchorState<T>,
    @JvmField val producer: (IntSizeEquality, LayoutConstraints) -> Pair<DragSource<T>, T>,
    @JvmField val orientation: DragOrientation,
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairProducingElement<*>) return false
        if (this.state != other.state) return false
        // Producer and orientation compare by identity, so a new lambda instance makes two
        // elements unequal even if it behaves the same.
        if (this.producer !== other.producer) return false
        if (this.orientation !== other.orientation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + producer.hashCode()
        result = 31 * result + orientation.hashCode()
        return result
    }

    override fun create(): Modifier2.KmNode {
        val node = DraggableNode<T>(0)
        node.state = state
        node.producer = producer
        node.orientation = orientation
        return node
    }

    override fun update(node: Modifier2.KmNode) {
        @Suppress("UNCHECKED_CAST")
        val n = node as DraggableNode<T>
        n.state = state
        n.producer = producer
        n.orientation = orientation
    }
}
