/*
 * Adapts an intrinsic measurable so that measuring returns a placeholder sized from intrinsic
 * queries instead of from real layout. The chosen dimension takes the min or max intrinsic,
 * computed against the other axis' max constraint. The other dimension takes that max constraint,
 * or 32767 when it is unbounded. All other intrinsic queries are delegated to the wrapped
 * measurable.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class IntrinsicSizeWrapper(
    private val measurable : IntrinsicMeasurable,
    private val intrinsicSize: IntrinsicLimit,
    private val dimension: Dimension,
) : Measurable, IntrinsicMeasurable by measurable {

    override fun measure(constraints: Constraints): Placeable {
        // Used for the dimension that has no bound.
        val size = 32767
        val width : Int
        val height : Int
        if(dimension == Dimension.Width) {
            width = if(intrinsicSize == IntrinsicLimit.Max) {
                // When height is unbounded, constraints.maxHeight is Constraints.Infinity, and
                // that value is passed straight into the intrinsic query.
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            height = if(!constraints.hasBoundedHeight) {
                size
            } else {
                constraints.maxHeight
            }
        } else {
            height = if(intrinsicSize == IntrinsicLimit.Max) {
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            } else {
                measurable.minIntrinsicHeight(constraints.maxWidth)
            }
            width = if(!constraints.hasBoundedWidth) {
                size
            } else {
                constraints.maxWidth
            }
        }

        return PlaceholderItem(width, height)
    }


}
