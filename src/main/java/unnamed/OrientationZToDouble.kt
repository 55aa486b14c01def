/*
 * Makes a Double from a Number by narrowing it to Float first.
 */
package unnamed

internal object OrientationZToDouble:(Number)->Double {
    override fun invoke(p1: Number): Double {
        return p1.toFloat().toDouble()
    }
}
