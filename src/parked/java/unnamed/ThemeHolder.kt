/*
 * Single shared cY built with ConstrainedIconContent as its content.
 */
package unnamed

object ThemeHolder {
    @JvmField
    val defaultTheme: cY = cY(-746135628, false, ConstrainedIconContent)
}
