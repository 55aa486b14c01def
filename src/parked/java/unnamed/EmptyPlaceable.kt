/*
 * A placeable with a fixed measured size that does nothing when placed and returns Int.MIN_VALUE
 * for every alignment line.
 */
package unnamed

class EmptyPlaceable(width: Int, height: Int) : Placeable() {
    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope2.() -> Unit)?
    ) {}
    override fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE
    init {
        measuredSize = IntSize(width, height)
    }
}
