/*
 * Carries a measured width, height, alignment line positions and ruler block as a Compose
 * MeasureResult.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.RulerScope

class RenderSpec(
    override val width: Int,
    override val height: Int,
    override val alignmentLines: Map<AlignmentLine, Int>,
    override val rulers: RulerScope.() -> Unit
) : MeasureResult {

    override fun placeChildren() {
    }
}
