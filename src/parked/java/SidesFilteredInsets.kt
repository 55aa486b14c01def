/**
 * Wraps another insets source and passes through only the sides whose bits are set in sides,
 * reporting 0 for the rest. Top and bottom use the fixed bits 0x10 and 0x20. Left and right pick
 * their bit from the layout direction, so one mask can keep different physical sides in Ltr and
 * Rtl. Equality, hashing and text all follow delegate and sides.
 */
class SidesFilteredInsets(
    val delegate: InsetsSource,
    val sides: Int
) : InsetsDelegate {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        // Bit that allows this side in the given layout direction
        val leftSide = if (layoutDirection == LayoutDirection.Ltr) 4 else 1
        return if ((leftSide and sides) != 0) {
            delegate.getLeft(density, layoutDirection)
        } else {
            0
        }
    }

    override fun getBottom(layoutScope: LayoutScope): Int {
        return if ((0x20 and sides) != 0) {
            delegate.getBottom(layoutScope)
        } else {
            0
        }
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        // Bit that allows this side in the given layout direction
        val rightSide = if (layoutDirection == LayoutDirection.Ltr) 8 else 2
        return if ((rightSide and sides) != 0) {
            delegate.getRight(density, layoutDirection)
        } else {
            0
        }
    }

    override fun getTop(layoutScope: LayoutScope): Int {
        return if ((0x10 and sides) != 0) {
            delegate.getTop(layoutScope)
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SidesFilteredInsets) return false
        if (delegate != other.delegate) return false
        if (sides != other.sides) return false
        return true
    }

    override fun hashCode(): Int {
        var result = delegate.hashCode()
        result = 31 * result + sides.hashCode()
        return result
    }

    override fun toString(): String {
        val sidesText = buildString {
            // Each test needs every bit of the constant to be set, and names are appended in this
            // fixed order.
            if ((sides and InsetsSides.Start) == InsetsSides.Start) {
                InsetsSides.appendSide("Start", this)
            }
            if ((sides and InsetsSides.Left) == InsetsSides.Left) {
                InsetsSides.appendSide("Left", this)
            }
            if ((sides and 0x10) == 0x10) {
                InsetsSides.appendSide("Top", this)
            }
            if ((sides and InsetsSides.End) == InsetsSides.End) {
                InsetsSides.appendSide("End", this)
            }
            if ((sides and InsetsSides.Right) == InsetsSides.Right) {
                InsetsSides.appendSide("Right", this)
            }
            if ((sides and 0x20) == 0x20) {
                InsetsSides.appendSide("Bottom", this)
            }
        }
        // Renders as (delegate only WindowInsetsSides(names)).
        return buildString {
            append("(")
            append(delegate)
            append(" only ")
            append("WindowInsetsSides($sidesText)")
            append(")")
        }
    }
}
