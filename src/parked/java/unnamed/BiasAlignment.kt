/*
 * Places content inside available space using two biases, where -1 means the start edge, 0 the
 * center and 1 the end edge. The outer class works on sizes packed into a Long, with width in the
 * high 32 bits and height in the low 32 bits, and it returns its offset packed the same way.
 * Horizontal and Vertical handle one axis each, and only the horizontal math mirrors the bias for
 * right-to-left layouts.
 */
package unnamed

public class BiasAlignment(
    public val horizontalBias: Float,
    public val verticalBias: Float
) : Alignments {

    /**
     * The offset is (1 + bias) times half the free space. For example, a 100x50 size in 300x150
     * space with horizontalBias 1 and verticalBias 0 in Ltr gives halfWidth 100 and halfHeight 50,
     * so x is 200 and y is 50.
     */
    override fun calculateOffset(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val halfHeight = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()) / 2f
        val halfWidth = ((space shr 32).toInt() - (size shr 32).toInt()) / 2f
        // Negating the bias in Rtl swaps the start and end edges, so bias 1 lands at the left.
        val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -1 * horizontalBias

        val centerX = (1 + resolvedBias) * halfWidth
        val centerY = (1 + verticalBias) * halfHeight

        // Each rounded coordinate goes back into its half of the Long. The mask on y keeps a
        // negative value from overwriting the x bits.
        return (Math.round(centerX).toLong() shl 32) or (Math.round(centerY).toLong() and 0xffffffffL)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAlignment) return false

        return horizontalBias.compareTo(other.horizontalBias) == 0 &&
               verticalBias.compareTo(other.verticalBias) == 0
    }

    public override fun hashCode(): Int {
        return (horizontalBias.hashCode() * 31) + verticalBias.hashCode()
    }

    public override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }

    public class Horizontal(
        public val bias: Float
    ) : HorizontalAlignment {
        /**
         * This uses the same mirrored bias and half-free-space as the packed version, but for a
         * single Int axis.
         */
        override fun calculateOffset(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            // Mirror the bias for right-to-left layouts
            val newBias = if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias
            return MultiRoleHandler.roundScaledSum(1f, newBias, (space - size) / 2.0f)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiasAlignment.Horizontal) return false

            return bias.compareTo(other.bias) == 0
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun toString(): String {
            return "Horizontal(bias=$bias)"
        }
    }

    public class Vertical(
        public val bias: Float
    ) {
        /**
         * Vertical has no layout direction, so the bias is never mirrored here.
         */
        public fun calculateOffset(size: Int, space: Int): Int {
            return MultiRoleHandler.roundScaledSum(1f, bias, (space - size) / 2.0f)
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiasAlignment.Vertical) return false

            return bias.compareTo(other.bias) == 0
        }

        public override fun hashCode(): Int {
            return bias.hashCode()
        }

        public override fun toString(): String {
            return "Vertical(bias=$bias)"
        }
    }
}
