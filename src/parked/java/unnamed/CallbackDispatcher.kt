/*
 * Runs one of two callbacks, chosen by kind. Kind 0 moves a handoff's bounds toward a source
 * rectangle by a progress fraction. Any other kind consumes a pointer change and marks the output
 * as triggered when the timeout policy accepts it.
 */
package unnamed

import android.graphics.RectF

class CallbackDispatcher(
    private val target: Any?,
    private val source: Any?,
    private val output: Any?,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val progress = value as Float
                val source = source as RectF
                val sourceLeft = source.left
                val currentLeft = (output as RectF).left
                // Each edge is interpolated separately from the output's edge to the source's
                // edge, with the source edge also passed as the fourth argument.
                val left = StringFormat.interpolate(currentLeft, sourceLeft, progress, sourceLeft)
                val top = StringFormat.interpolate(output.top, source.top, progress, source.top)
                val right = StringFormat.interpolate(output.right, source.right, progress, source.right)
                val bottom = StringFormat.interpolate(output.bottom, source.bottom, progress, source.bottom)
                (target as HandoffManager.Handoff).currentBounds = RectF(left, top, right, bottom)
            }

            else -> {
                val change = value as PointerChange
                val start = source as PointerState
                // Nothing is consumed or marked unless accept passes for the change's timestamp
                // and the start state.
                if ((target as TimeoutPolicy).accept(change.timestamp, start)) {
                    change.consume()
                    (output as vn2).triggered = true
                }
            }
        }
    }
}
