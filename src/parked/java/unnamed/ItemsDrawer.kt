/*
 * Draws each item's paragraph in layout order, stacking the paragraphs vertically.
 */
package unnamed

object ItemsDrawer {

    @JvmStatic
    fun drawChildren(
        layout: FontMetrics,
        drawScope: DrawScope,
        brush: GradientSpec,
        alpha: Float,
        drawContext: DrawContext,
        layers: LayerProvider,
        paint: Paint2
    ) {
        val items = layout.items
        val size = items.size
        for (i in 0 until size) {
            val item = items[i]
            item.paragraph.draw(drawScope, brush, alpha, drawContext, layers, paint)
            // Moves the scope down by this paragraph's height so the next item starts below it;
            // these shifts add up and are not undone after the loop.
            drawScope.translate(0f, item.paragraph.height())
        }
    }
}
