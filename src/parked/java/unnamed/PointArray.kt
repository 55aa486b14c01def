package unnamed

/** Represents an array of [FloatMapper] points. */
class PointArray(
    stiffness: Float,
    dampingRatio: Float,
    vectorTypeDAA: AnimationValues,
) : PointProvider {

    /** An array containing springs for each dimension. */
    val points: Array<DampedSpringAnimation>

    /**
     * One spring per element, each starting at that element's value; the size is fixed at
     * construction.
     */
    init {
        val size = vectorTypeDAA.size()
        points =
            Array(size) { i ->
                DampedSpringAnimation(
                    stiffness = stiffness,
                    dampingRatio = dampingRatio,
                    initial = vectorTypeDAA[i]
                )
            }
    }

    /**
     * index must be below the element count, otherwise the array access throws.
     */
    override operator fun get(index: Int): FloatMapper {
        return points[index]
    }
}
