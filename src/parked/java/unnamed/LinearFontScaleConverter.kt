/*
 * a divides by fontScale and b multiplies: with 2, a(10)=5 and b(5)=10.
 */
package unnamed

data class LinearFontScaleConverter(val fontScale: Float) : OO0 {
    override fun a(value: Float) = value / fontScale
    override fun b(value: Float) = fontScale * value
}
