/*
 * A modifier element whose nodes hold value; on update a changed value is copied into the node and
 * the node is invalidated. Equality and hashing depend only on value.
 */
package unnamed

internal class DiffKeyWrapper(
    val value: DiffKey,
    @Suppress("UNUSED_PARAMETER") providerRecompositionFactory: RecompositionProvider.Factory,
) : ModifierNodeElement<DiffKeyNode>() {
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is DiffKeyWrapper &&
                other.value == this.value

    override fun hashCode(): Int = value.hashCode()

    override fun create(): DiffKeyNode {
        return DiffKeyNode().also { it.value = this.value }
    }

    override fun update(node: DiffKeyNode) {
        if (node.value != this.value) {
            node.value = this.value
            node.invalidateNode()
        }
    }
}
