package unnamed

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import kotlin.math.roundToInt

class OverscrollEffectDrawer(
    delegatedNode: DelegatedNode,
    private val overscrollState: ViewModelState,
    private val edgeEffects: EdgeEffects,
    private val insets: Insets,
) : DelegatingNode(), DrawModifierNode {
    init {
        // The wrapped node runs as part of this node, with this node's drawing added.
        delegate(delegatedNode)
    }

    override fun ContentDrawScope.draw() {
        // The size is handed to the state before the empty check, so the state holds the latest
        // size even when it is zero.
        val size = this@draw.drawContext.size

        // Register the size of the viewport with the overscroll state.
        overscrollState.setSize(size)

        // With an empty size there is nothing to draw the edge effects into.
        if (size.isEmpty()) {
            drawContent()
            return
        }

        drawContent()

        // Reading the state makes this draw pass observe its changes.
        overscrollState.redrawSignal.value

        // The edge effects are drawn as an overlay on top of the content.
        var invalidateForOverscrollChange = false

        drawIntoCanvas { canvas ->
            val nativeCanvas = canvas.nativeCanvas

            if (EdgeEffects.isActive(edgeEffects.leftEffect)) {

                // The call comes before the OR so that every active effect is still drawn after an
                // earlier one has already asked for another frame.
                invalidateForOverscrollChange = drawEdgeEffect(
                    270f,
                    Offset(-size.height, insets.left(this@draw.layoutDirection).toPx()),
                    edgeEffects.left(),
                    nativeCanvas
                ) || invalidateForOverscrollChange
            }
            if (EdgeEffects.isActive(edgeEffects.topEffect)) {
                invalidateForOverscrollChange = drawEdgeEffect(
                    0f,
                    Offset(0f, insets.top.toPx()),
                    edgeEffects.top(),
                    nativeCanvas
                ) || invalidateForOverscrollChange
            }
            if (EdgeEffects.isActive(edgeEffects.rightEffect)) {

                // After rotating 90°, y points left. Translating by (inset − width) puts the
                // origin at the top-right, inset from the right edge.
                invalidateForOverscrollChange = drawEdgeEffect(
                    90f,
                    Offset(
                        0f,
                        insets.right(this@draw.layoutDirection).toPx() - size.width.roundToInt()
                    ),
                    edgeEffects.right(),
                    nativeCanvas
                ) || invalidateForOverscrollChange
            }
            if (EdgeEffects.isActive(edgeEffects.bottomEffect)) {
                // After rotating 180°, both axes flip. The origin lands at the bottom-right,
                // raised by the bottom inset.
                val bottomEdgeOffset = Offset(
                    -size.width,
                    -size.height + insets.bottom.toPx()
                )
                invalidateForOverscrollChange = drawEdgeEffect(
                    180f,
                    bottomEdgeOffset,
                    edgeEffects.bottom(),
                    nativeCanvas
                ) || invalidateForOverscrollChange
            }
        }
        // An edge effect that is still animating needs another frame.
        if (invalidateForOverscrollChange) {
            overscrollState.onOverscrollChanged()
        }
    }

    /**
     * Draws [edge] to [canvas] rotated by [degrees] and translated by [offset], and
     * returns whether the effect should continue animating.
     */
    private fun drawEdgeEffect(
        degrees: Float,
        offset: Offset,
        edge: EdgeEffect,
        canvas: Canvas
    ): Boolean {
        // Restoring to the saved count keeps this rotation and translation from carrying over to
        // the next edge or to later drawing.
        val save = canvas.save()
        canvas.rotate(degrees)
        canvas.translate(offset.x, offset.y)
        val draw = edge.draw(canvas)
        canvas.restoreToCount(save)
        return draw
    }

}
