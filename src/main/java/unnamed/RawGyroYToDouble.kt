/*
 * Converts a Number to Double through Float, so precision never exceeds Float's.
 */
package unnamed

internal object RawGyroYToDouble:(Number)->Double {
    override fun invoke(p1: Number): Double {
        return p1.toFloat().toDouble()
    }
}
