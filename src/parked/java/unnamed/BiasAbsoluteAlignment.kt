/*
 * Places content of a given size inside a larger space using a horizontal bias. The vertical bias
 * is fixed at -1, so the vertical offset is always zero, and the layout direction is ignored.
 * Sizes and results are Longs that pack width in the high 32 bits and height in the low 32 bits.
 * The nested Horizontal type handles a single axis on Ints.
 */
package unnamed

/**
 * Alignment with the given horizontal bias and a fixed vertical bias of -1f. The layout
 * direction is not taken into account.
 *
 * @param horizontalBias The normalized horizontal bias.
 */
class BiasAbsoluteAlignment(
    val horizontalBias: Float,
) : Alignments {
    override fun align(
        size: Long,
        space: Long,
        layoutDirection: LayoutDirection,
    ): Long {
        // centerX and centerY hold the free space on each axis, which is space minus size.
        val centerX = (space shr 32).toInt() - (size shr 32).toInt()
        val centerY = (space and 0xFFFFFFFFL).toInt() - (size and 0xFFFFFFFFL).toInt()
        // A bias of -1 uses none of the free space, 0 uses half and 1 uses all of it. For example,
        // a width of 100 around content 40 with bias 0 gives round(1 × 60 / 2) = 30.
        val centerOffsetX =
            Math.round((1f + horizontalBias) * (centerX / 2f)).toLong()
        val centerOffsetY =
            Math.round((1f + -1f) * (centerY / 2f)).toLong()
        // The mask keeps a negative y value from spilling into the x bits.
        return (centerOffsetX shl 32) or (4294967295L and centerOffsetY)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAbsoluteAlignment) return false
        // Float.compareTo treats NaN as equal to NaN and 0f as different from -0f. This stays
        // consistent with the Float.hashCode used below.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if ((-1f).compareTo(-1f) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + (-1f).hashCode()
        return result
    }

    override fun toString(): String =
        "BiasAbsoluteAlignment(horizontalBias=$horizontalBias, verticalBias=-1.0)"

    class Horizontal(
        val bias: Float,
    ) : Alignments.HorizontalAlignment {
        override fun align(
            size: Int,
            space: Int,
            layoutDirection: LayoutDirection,
        ): Int = MultiRoleHandler.roundScaledSum(1f,bias,(space - size) / 2f)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiasAbsoluteAlignment.Horizontal) return false
            if (bias.compareTo(other.bias) != 0) return false
            return true
        }

        override fun hashCode(): Int = bias.hashCode()

        override fun toString(): String = StringBuilderUtil.appendFloat(StringBuilder("Horizontal(bias="), bias, ')')
    }
}
