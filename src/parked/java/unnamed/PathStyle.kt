/*
 * Holds the label, path segments and stroke, fill, dash, join and trim settings of a path, with
 * value equality. equals and hashCode both use all fourteen constructor properties, so equal
 * instances produce equal hashes.
 */
package unnamed

class PathStyle(
    val label: String,
    val segments: List<PathSegment>,
    val count: Int,
    val brush: GradientSpec?,
    val strokeWidth: Float,
    val fillBrush: GradientSpec?,
    val fillAlpha: Float,
    val dashOffset: Float,
    val dashCount: Int,
    val joinStyle: Int,
    val miterLimit: Float,
    val startOffset: Float,
    val endOffset: Float,
    val trimFraction: Float
) : StyleNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an object of any other class is never equal, even
        // if its fields match.
        if (other == null || javaClass != other.javaClass) return false
        other as PathStyle
        if (label != other.label) return false
        // brush and fillBrush are nullable, so two null values compare equal here.
        if (brush != other.brush) return false
        if (strokeWidth != other.strokeWidth) return false
        if (fillBrush != other.fillBrush) return false
        if (fillAlpha != other.fillAlpha) return false
        if (dashOffset != other.dashOffset) return false
        if (dashCount != other.dashCount) return false
        if (joinStyle != other.joinStyle) return false
        if (miterLimit != other.miterLimit) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (trimFraction != other.trimFraction) return false
        if (count != other.count) return false
        // segments is compared last through List equality, which compares elements pairwise in
        // order.
        if (segments != other.segments) return false
        return true
    }

    override fun hashCode(): Int {
        // Each later step multiplies the running value by 31 and adds the next hash; with a label
        // hash of 1 and a segments hash of 2, the result after the next line is 33.
        var result = label.hashCode()
        result = 31 * result + segments.hashCode()
        // A null brush or fillBrush contributes 0.
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + (fillBrush?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + dashOffset.hashCode()
        result = 31 * result + dashCount.hashCode()
        result = 31 * result + joinStyle.hashCode()
        result = 31 * result + miterLimit.hashCode()
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        result = 31 * result + trimFraction.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }
}
