package unnamed

/**
 * Measures its child with the incoming constraints and reports the child's size as its own.
 */
class SizeModifierNode : Modifier2.ModifierNode(), LayoutModifier2 {
    var width = 0f
    var height = 0f
    var enabled = false

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun measure(scope: LayoutScope, measurable: fZ1, constraints: Long): lZ1 {
        val placeable = measurable.V(constraints)
        // The placement block positions the measured child using this node's settings.
        return scope.layoutEmpty(placeable.width, placeable.height) { placement -> placement.place(placeable, this) }
    }
}
