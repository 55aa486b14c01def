/*
 * Widens any Number to Double by way of Float, losing extra precision.
 */
package unnamed

internal object GameOrientationXToDouble:(Number)->Double {
    override fun invoke(p1: Number): Double {
        return p1.toFloat().toDouble()
    }
}
