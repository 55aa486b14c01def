/*
 * Tests whether a packed point lies inside a node's rectangle in root coordinates, counting points
 * on the edges as inside. It returns false unless both the node and its layout coordinator are
 * attached. The offset and the point each pack float bits into a Long, with x in the high 32 bits
 * and y in the low 32 bits.
 */
package unnamed

object BoundsCheckUtil {
    @JvmStatic
    public fun isPointInBounds(coords: NodeCoordinates, point: Long): Boolean {
        if (!coords.node.isAttached) return false
        val layoutResult = NodeUtils.requireLayoutNode(coords)
        val modifierNode = layoutResult.nodes.coordinator
        if (!modifierNode.delegatingNode.isAttached) return false
        val offset = modifierNode.localToRoot(0L)
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits((offset and 0xFFFFFFFFL).toInt())

        // Get size (width and height)
        val size = coords.size
        // Size packs integer width and height in the same way, so they are added as ints. For
        // example, left 10f plus width 50 gives right 60f.
        val right = left + (size shr 32).toInt()
        val bottom = top + (size and 0xFFFFFFFFL).toInt()

        val pointX = Float.fromBits((point shr 32).toInt())
        val pointY = Float.fromBits((point and 0xFFFFFFFFL).toInt())
        return (pointX >= left && pointX <= right) &&
               (pointY >= top && pointY <= bottom)
    }
}
