/*
 * Builds a LayoutMeasurer with the alignment, then, holding the node's lock, assigns width and
 * height and invalidates each dimension after it is set.
 */
package unnamed

class SizedBox(val width: SizeDimension, val height: SizeDimension, val alignment: AlignmentSpec) : LayoutModifier() {
    override fun createNode(): DependencyRegistry {
        val node = LayoutMeasurer(alignment)
        node.width = null
        node.height = null
        synchronized(node) {
            node.width = width
            width.invalidate()
        }
        synchronized(node) {
            node.height = height
            height.invalidate()
        }
        return node
    }
}
