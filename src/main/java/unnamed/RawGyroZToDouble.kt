/*
 * Turns a Number into a Double, first narrowing it to Float.
 */
package unnamed

internal object RawGyroZToDouble:(Number)->Double {
    override fun invoke(p1: Number): Double {
        return p1.toFloat().toDouble()
    }
}
