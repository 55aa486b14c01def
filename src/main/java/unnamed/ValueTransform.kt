/*
 * Contract for mapping one Double value to another Double.
 */
package unnamed

internal interface ValueTransform {
    fun transform(value: Double): Double
}
