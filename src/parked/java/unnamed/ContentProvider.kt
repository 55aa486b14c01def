/*
 * Measure scope that also composes a slot's content into measurable nodes.
 */
package unnamed

interface ContentProvider : LayoutMeasureScope {
    fun content(slotId: Any?, content: (UiComposer, Int) -> Unit): List<MeasurableNode>
}
