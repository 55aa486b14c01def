/*
 * A font family subclass that prints itself as FontFamily.Default.
 */
package unnamed

class DefaultFontFamily() : FontFamilyBase() {
    override fun toString() = "FontFamily.Default"
}
