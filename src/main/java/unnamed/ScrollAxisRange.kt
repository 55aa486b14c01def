package unnamed

/**
 * Defines the range of a scroll axis.
 */
class ScrollAxisRange constructor(
    val valueProvider: () -> Float,
    val maxValueProvider: () -> Float
) {
    /**
     * Both providers are invoked on each call; reverseScrolling always prints false.
     */
    override fun toString(): String {
        return "ScrollAxisRange(value=${valueProvider.invoke()}, maxValue=${maxValueProvider.invoke()}, reverseScrolling=false)"
    }
}
