/*
 * Intrinsic-size measurer that reports first minus second for width and height, never below zero.
 * Each axis has a density-based overload and a scope-based overload, and both compute the value
 * the same way.
 */
package unnamed

internal class ClampedDifference(
    val first: IntrinsicSizeSource,
    val second: IntrinsicSizeMeasurer
) : IntrinsicSizeMeasurer {
    override fun width(density: Density, layoutDirection: LayoutDirection): Int {
        val widthDiff =
            first.width(density, layoutDirection) - second.width(density, layoutDirection)
        // For example, a first of 100 and a second of 30 gives 70, while a first of 30 and a
        // second of 100 gives 0 instead of -70.
        return if (widthDiff < 0) {
            0
        } else {
            widthDiff
        }
    }

    override fun width(scope: LayoutScope): Int {
        val widthDiff = first.width(scope) - second.width(scope)
        return if (widthDiff < 0) {
            0
        } else {
            widthDiff
        }
    }

    override fun height(density: Density, layoutDirection: LayoutDirection): Int {
        val heightDiff =
            first.height(density, layoutDirection) - second.height(density, layoutDirection)
        return if (heightDiff < 0) {
            0
        } else {
            heightDiff
        }
    }

    override fun height(scope: LayoutScope): Int {
        val heightDiff = first.height(scope) - second.height(scope)
        return if (heightDiff < 0) {
            0
        } else {
            heightDiff
        }
    }

    /**
     * Value equality over both operands, consistent with hashCode, so two separately built equal
     * expressions compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is ClampedDifference &&
            other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        return 31 * first.hashCode() + second.hashCode()
    }

    /**
     * Renders as (a - b) using each operand's own toString.
     */
    override fun toString(): String = "($first - $second)"
}
