/*
 * Measures by delegating to a replaceable block, wrapping the packed constraints in Constraints.
 */
package unnamed

class LayoutModifierNode : Modifier.Node(), LayoutModifier {
    /**
     * Must be assigned before the first measure call.
     */
    lateinit var measureBlock: MeasureScope.(Measurable, Constraints) -> MeasureResult

    override fun measure(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult = measureBlock(scope, measurable, Constraints(constraints))

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"
}
