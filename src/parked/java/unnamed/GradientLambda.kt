/*
 * Forwards each scope and fraction, with the stored stops, to MV2.a.
 */
package unnamed

class GradientLambda(
    private val stops: Array<mW3>,
) : (ey2.a, Float) -> Any? {
    override fun invoke(
        scope: ey2.a,
        fraction: Float,
    ): Any? {
        return MV2.a(scope, true, stops, fraction)
    }
}
