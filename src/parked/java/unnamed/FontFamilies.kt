/*
 * Exposes a shared default font source and a sans-serif named family, and declares the resolver
 * that maps a family, weight, style and synthesis value to a typeface state.
 */
package unnamed

abstract class FontFamilies {
    companion object {
        @JvmField
        val defaultResolverFactory: DefaultFontSource = DefaultFontSource()

        @JvmField
        val sansSerifFamily: NamedFontFamily = NamedFontFamily("sans-serif", "FontFamily.SansSerif")

        init {
            NamedFontFamily("serif", "FontFamily.Serif")
            NamedFontFamily("monospace", "FontFamily.Monospace")
            NamedFontFamily("cursive", "FontFamily.Cursive")
        }
    }

    interface FontResolver {

        fun resolve(
            fontFamily: FontFamilies?,
            fontWeight: FontWeightSpec,
            fontStyle: Int,
            fontSynthesis: Int
        ): TypefaceState
    }
}
