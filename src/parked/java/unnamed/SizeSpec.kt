/*
 * Implementers must supply the start and end colors and the corner radius; max width, padding 16,
 * packed 48x48 touch size and border 2 have defaults.
 */
package unnamed

interface SizeSpec {
    fun getStartColor(): Long
    fun getEndColor(): Long

    fun getCornerRadius(): Float

    fun getMaxWidth(): Float = Float.MAX_VALUE

    fun getPadding(): Float = 16f

    fun getMinTouchSize(): Long = DisplayUtils.packSize(48f, 48f)

    fun getBorderWidth(): Float = 2f
}
