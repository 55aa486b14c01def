/*
 * Acts as a layout modifier node that measures its child with the incoming constraints and reports
 * the child's width and height unchanged. Placement is handed to an ActionFunction1 built with
 * this node and the measured placeable.
 */
package unnamed

class OnSizeModifierNode : Modifier2.StateHolder, LayoutNodeModifier {
    lateinit var onDraw: Function1<DensityScope, PixelOffset>
    var enabled: Boolean = false

    override fun onShouldAutoInvalidate(): Boolean {
        return false
    }

    override fun measure(scope: MeasureContext, measurable: Measurable2, constraints: Long): MeasureResult2 {
        val layoutResult: Placeable2 = measurable.measure(constraints)
        return scope.createLayout(
            layoutResult.width, layoutResult.height,
            ActionFunction1(3, this, layoutResult)
        )
    }

    // Always throws; instances are created through the Int constructor.
    constructor() : super() {
        throw NullPointerException()
    }

    /**
     * flags is ignored; this constructor only calls super.
     */
    constructor(flags: Int) : super()
}
