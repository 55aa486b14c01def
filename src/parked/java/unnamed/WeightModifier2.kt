/*
 * Appends a weight layout element to a modifier chain, capping the weight at Float.MAX_VALUE.
 */
package unnamed

object WeightModifier2 : WeightProvider {
    override fun ModifierChain.weight(weight: Float, fill: Boolean): ModifierChain {
        // The negated comparison also rejects NaN, which is never greater than zero.
        if (!(weight > 0.0)) {
            ArgumentChecks.fail("invalid weight; must be greater than zero")
        }
        return this.then(
            WeightLayoutElement(
                weight = weight.coerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }
}
