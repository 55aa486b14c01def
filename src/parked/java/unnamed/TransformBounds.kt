/*
 * Converts a coordinate space's bounds to window coordinates by mapping two corners, each packed
 * into one long, then unpacks them into a FloatRect.
 */
package unnamed

object TransformBounds {
    fun toBounds(coordinates: CoordinateSpace): FloatRect {
        with(ComposeStateFactory.bounds(coordinates, true)) {
            val topLeft = coordinates.toWindow(topLeftPacked())
            // Packs the bottom-right corner as two float bit patterns in one long
            val bottomRight = coordinates.toWindow(
                (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xFFFFFFFFL)
            )
            // The high 32 bits hold the first coordinate and the low 32 bits the second; right 10f
            // and bottom 20f pack as 0x41200000_41A00000.
            return FloatRect(
                Float.fromBits((topLeft shr 32).toInt()),
                Float.fromBits((topLeft and 0xFFFFFFFFL).toInt()),
                Float.fromBits((bottomRight shr 32).toInt()),
                Float.fromBits((bottomRight and 0xFFFFFFFFL).toInt())
            )
        }
    }
}
