/*
 * Places each renderer at a horizontal offset and at the entry of positions with the same index.
 * An item's own alignment from its parent data takes priority over the arrangement's horizontal
 * alignment.
 */
package unnamed

class ItemPlacer(
    val items: Array<Renderer>,
    val arrangement: ChildAlignmentPolicy,
    val totalSize: Int,
    val layoutScope: LayoutFactory,
    val positions: IntArray
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // An argument that is not a RendererState throws ClassCastException here; positions must
        // have at least as many entries as items.
        o as RendererState
        items.forEachIndexed { index, ra ->
            val iw = ra.parentData() as? ItemParentData
            val layoutDirection = layoutScope.layoutDirection
            val a1 = iw?.alignment
            val a2 = if (a1 != null) {
                a1.horizontal.align(ra.size, totalSize, layoutDirection)
            } else {
                arrangement.horizontalAlignment.align(ra.size, totalSize, layoutDirection)
            }
            RendererState.place(o, ra, a2, positions[index])
        }
    }
}
