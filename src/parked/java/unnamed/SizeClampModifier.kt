/*
 * Applies optional minimum width and height. During measurement, a dimension whose n30 value is
 * zero is raised toward the scaled minimum. The intrinsic size queries report at least the scaled
 * minimum. NaN turns off either minimum.
 */
package unnamed

class SizeClampModifier : d62.c(), dE1 {

    /**
     * Both minimums start at 0f. NaN disables the corresponding minimum entirely.
     */
    @JvmField
    var minWidth = 0f
    @JvmField
    var minHeight = 0f

    // A NaN minimum leaves the incoming constraints as they are; otherwise a zero
    // minimum is raised to the given size, limited to the maximum.
    override fun b(scope: nZ1, measurable: fZ1, constraints: Long): lZ1 {
        // For example, with n30.j at 0, t0 giving 150 and n30.h at 100, width is 100. A negative
        // t0 result gives 0.
        val width = if (!minWidth.isNaN() && n30.j(constraints) == 0) {
            scope.t0(minWidth).coerceAtLeast(0).coerceAtMost(n30.h(constraints))
        } else {
            n30.j(constraints)
        }
        val maxWidth = n30.h(constraints)
        val height = if (!minHeight.isNaN() && n30.i(constraints) == 0) {
            scope.t0(minHeight).coerceAtLeast(0).coerceAtMost(n30.g(constraints))
        } else {
            n30.i(constraints)
        }
        // The child is measured with the adjusted lower bounds. The result's size is taken from
        // the placeable rather than from constraints.
        val placeable = measurable.V(r30.a(width, maxWidth, height, n30.g(constraints)))
        return nZ1.k1(scope, placeable.a_4, placeable.b_4, uL3(placeable))
    }

    override fun o(scope: nQ1, measurable: Sn1, height: Int): Int {
        // With a NaN minWidth the floor is 0, so only a negative child value changes.
        return measurable.O(height).coerceAtLeast(if (!minWidth.isNaN()) scope.t0(minWidth) else 0)
    }

    override fun q(scope: nQ1, measurable: Sn1, width: Int): Int {
        return measurable.q(width).coerceAtLeast(if (!minHeight.isNaN()) scope.t0(minHeight) else 0)
    }

    override fun u(scope: nQ1, measurable: Sn1, width: Int): Int {
        return measurable.K(width).coerceAtLeast(if (!minHeight.isNaN()) scope.t0(minHeight) else 0)
    }

    override fun z(scope: nQ1, measurable: Sn1, height: Int): Int {
        return measurable.S(height).coerceAtLeast(if (!minWidth.isNaN()) scope.t0(minWidth) else 0)
    }

}
