package unnamed

object FlexItemUtils {

    fun PagingSnapshot.isPastEdge(velocity: Float): Boolean {
        // With velocity in use, its sign is flipped. Otherwise the current offset along the main
        // axis decides the direction.
        val vel = if (usesVelocity()) -velocity else getMainAxisValue()
        val isForwards = vel > 0
        val reverseLayout = layoutInfo().reverseLayout()
        // True when the direction matches the layout: forward in a reversed layout, or not
        // forward, zero included, in a normal one.
        return isForwards && reverseLayout || !isForwards && !reverseLayout
    }

    // The offset packs the horizontal value in the high 32 bits and the vertical one in the low 32 bits
    fun PagingSnapshot.getMainAxisValue(): Float =
        if (layoutInfo().orientation() == Insets2.Horizontal) Float.fromBits((offset() shr 32).toInt()) else Float.fromBits((offset() and 0xffffffffL).toInt())

}
