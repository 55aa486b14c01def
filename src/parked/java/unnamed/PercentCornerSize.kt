package unnamed

/**
 * Corner size as a percentage of the total size of the component.
 *
 * To create a [PercentCornerSize], use the size in percent of the component. For example, if you'd
 * like to create a corner size of radius 50% of the small dimension of the component you might use
 * `PercentCornerSize(50f)`
 *
 * When [evaluate] is called the corner size in pixels is calculated like this:
 * > percentage * min(width, height)
 *
 * @param percent the percent. It should be in the range of [0, 100].
 */
public class PercentCornerSize(public val percent: Float) : ValueEvaluator {
    init {
        if (percent < 0f || percent > 100f) {
            Preconditions.fail("The percent should be in the range of [0, 100]")
        }
    }

    override fun evaluate(size: Long, density: Density): Float {
        // Example: 50 percent of a 200 by 80 size gives 0.5 * 80 = 40 pixels.
        return percent / 100 * size.minDimension
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // Float.hashCode.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
