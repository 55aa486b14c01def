/*
 * Describes a background painted with a color or brush in a shape, at a fixed alpha of 1.0f.
 * create copies these values into a new ShapedBackgroundNode; update copies them into an existing
 * node and always requests invalidation, also invalidating the layout node's layer when the shape
 * differs. Equality and hash cover color, brush, alpha and shape; inspectorInfo is not stored.
 */
package unnamed

internal class ShapedBackgroundElement(
    val color: Color2 = Color2.Unspecified,
    brush: PaintBrush? = null,
    val shape: ContentShape,
    inspectorInfo: InspectableSupport.Block,
) : ModifierElementBase() {
    val brush: PaintBrush? = brush
    val alpha: Float = 1.0f
    override fun create(): Modifier2.ModifierNode {
        return ShapedBackgroundNode().apply {
            this.color = this@ShapedBackgroundElement.color
            this.brush = this@ShapedBackgroundElement.brush
            this.alpha = this@ShapedBackgroundElement.alpha
            this.shape = this@ShapedBackgroundElement.shape
            // Each new node's lastSize starts from this fixed constant; update never touches it.
            this.lastSize = 9205357640488583168L
        }
    }

    override fun update(node: Modifier2.ModifierNode) {
        (node as ShapedBackgroundNode).apply {
            this.color = this@ShapedBackgroundElement.color
            this.brush = this@ShapedBackgroundElement.brush
            this.alpha = this@ShapedBackgroundElement.alpha
            if (this.shape != this@ShapedBackgroundElement.shape) {
                this.shape = this@ShapedBackgroundElement.shape
                NodeUtils.requireLayoutNode(this).invalidateLayer()
            }
            InvalidationHelper.invalidate(this)
        }
    }

    override fun equals(other: Any?): Boolean =
        (other as? ShapedBackgroundElement)?.let {
            color == it.color && brush == it.brush && alpha == it.alpha && shape == it.shape
        } ?: false

    override fun hashCode(): Int {
        // brush may be null, and Kotlin's hashCode on null returns 0.
        var result = color.hashCode() * 31 + brush.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }
}
