/*
 * Builds a PairModifier from two counters, which must both be assigned before modifier() is called
 * or lateinit access throws.
 */
package unnamed

class ConstraintPairProvider : ModifierSource {
    lateinit var minCount: IntCounter
    lateinit var maxCount: IntCounter
    override fun modifier(): Modifier2 = PairModifier(minCount, maxCount)
}
