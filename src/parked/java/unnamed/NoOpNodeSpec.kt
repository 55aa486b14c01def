/*
 * Singleton modifier element that equals only itself, creates a PaddedMeasurePolicy node and
 * leaves nodes untouched on update.
 */
package unnamed

object NoOpNodeSpec : ModifierElementBase() {
    override fun equals(obj: Any?): Boolean {
        val same = obj === this
        return same
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    override fun createNode(): Modifier2.ModifierNode {
        return PaddedMeasurePolicy()
    }

    override fun updateNode(other: Modifier2.ModifierNode) {
    }
}
