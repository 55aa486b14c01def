/*
 * Draws a vector path with an optional fill and stroke, optionally showing only a trimmed section
 * of the path. When pathDirty is set, the path nodes are added into renderPath, and updatePath
 * then derives drawPath. drawPath is renderPath itself when there is no trim; otherwise it is a
 * separate path holding the measured segment. Dirty flags let draw skip rebuilding the geometry
 * and the stroke between frames, so a caller that changes a property must also set the matching
 * flag before the change shows.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class TrimPathPainter : VectorNode() {
    var pathData: List<PathNode> = emptyList()

    /**
     * Start, end and offset are fractions of the path length. A start of 0 with an end of 1 means
     * no trimming.
     */
    var trimPathStart: Float = 0f

    var trimPathEnd: Float = 1f

    var trimPathOffset: Float = 0f

    var strokeWidth: Float = 0f

    var strokeMiter: Float = 4f

    var strokeCap: StrokeCap = StrokeCap.Butt

    var strokeJoin: StrokeJoin = StrokeJoin.Miter

    var fillBrush: Brush? = null

    var strokeBrush: Brush? = null

    var strokeAlpha: Float = 1f
    var fillAlpha: Float = 1f

    /**
     * Rebuilds the geometry from pathData on the next draw. It starts true so that the first draw
     * builds it.
     */
    var pathDirty = true

    /**
     * Recreates the cached Stroke from width, miter, cap and join the next time a stroke is drawn.
     */
    var strokeStyleDirty = true

    /**
     * Recomputes only the trimmed drawPath, without adding the nodes again.
     */
    var trimDirty = false

    var stroke: Stroke? = null

    val renderPath: Path = Path()
    /**
     * Points at renderPath while there is no trim. Otherwise it is a separate path that the trim
     * writes into and that is reused across updates.
     */
    var drawPath: Path = renderPath
    /**
     * Scratch path for the two pieces of a trim that wraps past the end; it is created the first
     * time it is needed.
     */
    var trimmedPath: Path? = null

    /**
     * Created on first use without synchronization, so it must be used from a single thread.
     */
    val pathMeasure: Lazy<ProgressTracker> =
        lazy(LazyThreadSafetyMode.NONE, PathMeasureProvider)

    override fun draw(drawScope: DrawScope) {
        if (pathDirty) {
            PathUtils.addNodes(pathData, renderPath)
            updatePath()
        } else if (trimDirty) {
            updatePath()
        }

        pathDirty = false
        trimDirty = false

        // The fill is drawn before the stroke, so the stroke paints on top of it.
        fillBrush?.let { drawScope.drawPath(drawPath, it, alpha = fillAlpha) }
        strokeBrush?.let { brush ->
            val currentStroke = this.stroke
            // The cached Stroke is reused until the style flag is set, or is built the first time
            // a stroke is drawn.
            val stroke = if (strokeStyleDirty || currentStroke == null) {
                Stroke(
                    width = strokeWidth,
                    miter = strokeMiter,
                    cap = strokeCap,
                    join = strokeJoin,
                ).also {
                    this.stroke = it
                    strokeStyleDirty = false
                }
            } else {
                currentStroke
            }

            drawScope.drawPath(drawPath, brush, strokeAlpha, stroke)
        }
    }

    // Rebuilds drawPath as the trimmed part of renderPath, wrapping around the end when needed
    fun updatePath() {
        val trimmedStart = trimPathStart
        val trimmedEnd = trimPathEnd
        val offset = trimPathOffset
        val renderPath = renderPath

        // Exact bounds of 0 and 1 skip measuring altogether, and the offset is ignored in that
        // case.
        if (trimmedStart == 0f && trimmedEnd == 1f) {
            drawPath = renderPath
            return
        }

        // Switches to a new path so that renderPath is never overwritten. Otherwise it clears the
        // existing trim path, saving its fill type before the rewind and restoring it afterwards.
        if (drawPath == renderPath) {
            drawPath = Path()
        } else {
            drawPath.apply {
                val savedFillType = fillType
                rewind()
                fillType = savedFillType
            }
        }

        // Hands renderPath to the measurer so that length and segments refer to the untrimmed
        // path.
        pathMeasure.value.setListener(renderPath)
        val length = pathMeasure.value.getValue()
        // Example: start 0.8, end 0.2 and offset 0.1 on a length of 100 give a start distance of
        // 90 and an end distance of 30. An end of exactly 1 with no offset wraps to 0, which the
        // wrap branch handles.
        val startDistance = (trimPathStart + offset) % 1f * length
        val endDistance = (trimPathEnd + offset) % 1f * length
        // A window that wraps past the end is drawn in two pieces, from start to the path end and
        // then from 0 to end, and both are appended to drawPath.
        if (startDistance > endDistance) {
            val path = trimmedPath ?: Path().also { trimmedPath = it }
            path.apply {
                reset()
                pathMeasure.value.hitTest(startDistance, length, this)
                PathOps.appendPath(drawPath, this)
                reset()
                pathMeasure.value.hitTest(0f, endDistance, this)
                PathOps.appendPath(drawPath, this)
            }
        } else {
            // Otherwise the single segment is written straight into drawPath.
            pathMeasure.value.hitTest(startDistance, endDistance, drawPath)
        }
    }

    /**
     * Describes the untrimmed renderPath, not the trimmed drawPath.
     */
    override fun toString(): String {
        return renderPath.toString()
    }
}
