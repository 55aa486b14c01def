/*
 * A generic pair of lower and upper values of one type.
 */
package unnamed

public data class ApproximationBounds<out T>(
    val lower: T,
    val upper: T,
)
