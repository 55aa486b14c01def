/*
 * Describes a border by width, brush and shape, and creates the node that draws it. It also copies
 * changed values into an existing node: updateNode compares each field with the node's value and
 * invalidates drawing only for fields that differ.
 */
package unnamed

internal data class BorderModifierElement(

    val width: Float,
    val brush: Layer2,
    val shape: ContentShape
) : ModifierElementBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderModifierElement) return false
        // Width is compared with isEqual rather than ==, the same check updateNode uses.
        return width.isEqual(other.width) && brush == other.brush && shape == other.shape
    }

    override fun createNode(): Modifier2.ModifierNode = BorderModifierNode(
        width = width,
        brush = brush,
        shape = shape
    )

    override fun updateNode(node: Modifier2.ModifierNode) {
        (node as BorderModifierNode).apply {
            if (!width.isEqual(this@BorderModifierElement.width)) {
                width = this@BorderModifierElement.width
                drawModifierNode.invalidateDraw()
            }
            if (brush != this@BorderModifierElement.brush) {
                brush = this@BorderModifierElement.brush
                drawModifierNode.invalidateDraw()
            }
            // Shape is the only field whose change also invalidates the layout node's measurements
            // as well as its drawing.
            if (shape != this@BorderModifierElement.shape) {
                shape = this@BorderModifierElement.shape
                drawModifierNode.invalidateDraw()
                requireLayoutNode().invalidateMeasurements()
            }
        }
    }

    override fun toString() = "BorderModifierNodeElement(" +
            "width=${width.toDisplayString()}, " +
            "brush=$brush, " +
            "shape=$shape" +
            ")"
}
