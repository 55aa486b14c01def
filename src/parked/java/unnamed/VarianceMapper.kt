/*
 * Maps each ProjectionVariance to the Direction of the same kind. The when has no else branch, so
 * every constant is covered explicitly.
 */
package unnamed

object VarianceMapper {
    fun toVariance(variance: ProjectionVariance): Direction {
        return when (variance) {
            ProjectionVariance.INVARIANT -> Direction.INV
            ProjectionVariance.IN_VARIANCE -> Direction.IN
            ProjectionVariance.OUT_VARIANCE -> Direction.OUT
        }
    }
}
