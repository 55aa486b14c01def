/*
 * Snaps a selection range to text boundaries and passes point conversion to a shared converter
 * instance.
 */
package unnamed

internal class EndArrangementImpl : EventAction, a43 {
    override fun a(selectionRange: SelectionParams): Range2 {
        val range = TextLayoutUtils2.snapToBoundaries(selectionRange, OffsetMeasurer)
        return range
    }

    override fun apply(point: Any) = GameOrientationZToDouble.instance.invoke(point)
}
