package unnamed

/**
 * Reads the values of the given matrix; fails if the argument is not a [FloatMatrix].
 */
object BoundsExtractor : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any other argument, including null, throws ClassCastException.
        val values = (p1 as FloatMatrix).values
    }
}
