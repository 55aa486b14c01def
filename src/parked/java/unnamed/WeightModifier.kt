/*
 * Applies a weight to a modifier by chaining a WeightElement with fill enabled, after first
 * validating the weight and capping it.
 */
package unnamed

object WeightModifier : ParentMarker {
    override fun applyWeight(modifier: Modifier2, weight: Float): Modifier2 {
        // Written as a negated comparison, so NaN, zero and negative weights all fail the check.
        if (!(weight > 0.0f)) {
            PreconditionErrors.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        var finalWeight = weight
        // Only positive infinity exceeds Float.MAX_VALUE, so an infinite weight becomes the
        // largest finite float.
        if (finalWeight > Float.MAX_VALUE) {
            finalWeight = Float.MAX_VALUE
        }
        return modifier.then(
            WeightElement(
                weight = finalWeight,
                fill = true,
            ))
    }
}
