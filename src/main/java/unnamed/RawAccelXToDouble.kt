/*
 * Widens a Number to Double by way of Float, capping its precision.
 */
package unnamed

internal object RawAccelXToDouble:(Number)->Double {
    override fun invoke(p1: Number): Double {
        return p1.toFloat().toDouble()
    }
}
