/*
 * Mutable style bundle; reading any property before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package unnamed

class StyleHolder {
    lateinit var mainColor: StyleColor
    lateinit var altColor: StyleColor
    lateinit var buttonStyle: ButtonStyle
    lateinit var bgColor: AnimatedValue<Float>
}
