/*
 * Records path commands in call order as PathSegments values. The list starts with room for 32
 * entries. Each method appends exactly one segment, and nothing is checked or resolved here, so
 * the reader of segments must work out the current point and the relative offsets.
 */
package unnamed

import java.util.ArrayList

class PathBuilder {
    /**
     * Public and mutable; its order is the drawing order.
     */
    val segments = ArrayList<PathSegments>(32)

    /**
     * Appended as is, with no check for an earlier moveTo.
     */
    fun close() { segments.add(PathSegments.Close) }

    fun moveTo(x: Float, y: Float) { segments.add(PathSegments.MoveTo(x, y)) }
    fun lineTo(x: Float, y: Float) { segments.add(PathSegments.LineTo(x, y)) }
    fun horizontalLineTo(x: Float) { segments.add(PathSegments.HorizontalTo(x)) }
    fun verticalLineTo(y: Float) { segments.add(PathSegments.VerticalTo(y)) }
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        segments.add(PathSegments.CubicTo(x1, y1, x2, y2, x3, y3))
    }
    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        segments.add(PathSegments.QuadTo(x1, y1, x2, y2))
    }
    /**
     * Relative variants store their offsets as given, not resolved to absolute points.
     */
    fun relativeMoveTo(x: Float, y: Float) { segments.add(PathSegments.RelativeMoveTo(x, y)) }
    fun relativeHorizontalLineTo(x: Float) { segments.add(PathSegments.RelativeHorizontalTo(x)) }
    fun relativeVerticalLineTo(y: Float) { segments.add(PathSegments.RelativeVerticalTo(y)) }
    fun relativeCubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        segments.add(PathSegments.RelativeCubicTo(x1, y1, x2, y2, x3, y3))
    }
    fun relativeQuadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        segments.add(PathSegments.RelativeQuadTo(x1, y1, x2, y2))
    }
}
