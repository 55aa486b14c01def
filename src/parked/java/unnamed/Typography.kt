/*
 * Builds every style once, when the object is first used, by copying base and overriding five
 * token values from MI3: font size, font weight, font family, letter spacing and line height, in
 * that argument order. All thirty styles pass 0L second and the same null, null and integer at the
 * end, so they differ only in those five tokens. Regular and emphasized styles are built the same
 * way, and only the MI3 token names differ.
 */
package unnamed

/**
 * Text styles of the type scale, each a copy of the default style with its font family,
 * weight, size, line height and letter spacing tokens applied.
 */
object Typography {
    // Base default text style
    private val base: Dz3 = JJ3.a_4

    /**
     * Keep base declared above every style, because each initializer reads it as its starting
     * style and object properties are set in declaration order.
     */
    val displayLarge: Dz3 = Dz3.a(base, 0L, MI3.displayLargeFontSize, MI3.displayLargeFontWeight, MI3.displayLargeFontFamily, MI3.displayLargeLetterSpacing, MI3.displayLargeLineHeight, null, null, 16645977)

    /**
     * Each size step uses tokens of its own name, so changing displayMedium tokens leaves
     * displayLarge and displaySmall untouched.
     */
    val displayMedium: Dz3 = Dz3.a(base, 0L, MI3.displayMediumFontSize, MI3.displayMediumFontWeight, MI3.displayMediumFontFamily, MI3.displayMediumLetterSpacing, MI3.displayMediumLineHeight, null, null, 16645977)

    val displaySmall: Dz3 = Dz3.a(base, 0L, MI3.displaySmallFontSize, MI3.displaySmallFontWeight, MI3.displaySmallFontFamily, MI3.displaySmallLetterSpacing, MI3.displaySmallLineHeight, null, null, 16645977)

    /**
     * Headline styles follow the same pattern; to change only their line spacing, edit the
     * LineHeight tokens, which are the fifth override.
     */
    val headlineLarge: Dz3 = Dz3.a(base, 0L, MI3.headlineLargeFontSize, MI3.headlineLargeFontWeight, MI3.headlineLargeFontFamily, MI3.headlineLargeLetterSpacing, MI3.headlineLargeLineHeight, null, null, 16645977)

    val headlineMedium: Dz3 = Dz3.a(base, 0L, MI3.headlineMediumFontSize, MI3.headlineMediumFontWeight, MI3.headlineMediumFontFamily, MI3.headlineMediumLetterSpacing, MI3.headlineMediumLineHeight, null, null, 16645977)

    val headlineSmall: Dz3 = Dz3.a(base, 0L, MI3.headlineSmallFontSize, MI3.headlineSmallFontWeight, MI3.headlineSmallFontFamily, MI3.headlineSmallLetterSpacing, MI3.headlineSmallLineHeight, null, null, 16645977)

    /**
     * Title styles copy the same base, so anything not among the five tokens, such as colour or
     * decoration, comes from base unchanged.
     */
    val titleLarge: Dz3 = Dz3.a(base, 0L, MI3.titleLargeFontSize, MI3.titleLargeFontWeight, MI3.titleLargeFontFamily, MI3.titleLargeLetterSpacing, MI3.titleLargeLineHeight, null, null, 16645977)

    val titleMedium: Dz3 = Dz3.a(base, 0L, MI3.titleMediumFontSize, MI3.titleMediumFontWeight, MI3.titleMediumFontFamily, MI3.titleMediumLetterSpacing, MI3.titleMediumLineHeight, null, null, 16645977)

    val titleSmall: Dz3 = Dz3.a(base, 0L, MI3.titleSmallFontSize, MI3.titleSmallFontWeight, MI3.titleSmallFontFamily, MI3.titleSmallLetterSpacing, MI3.titleSmallLineHeight, null, null, 16645977)

    /**
     * Body styles are independent copies; changing one has no effect on the others or on base.
     */
    val bodyLarge: Dz3 = Dz3.a(base, 0L, MI3.bodyLargeFontSize, MI3.bodyLargeFontWeight, MI3.bodyLargeFontFamily, MI3.bodyLargeLetterSpacing, MI3.bodyLargeLineHeight, null, null, 16645977)

    val bodyMedium: Dz3 = Dz3.a(base, 0L, MI3.bodyMediumFontSize, MI3.bodyMediumFontWeight, MI3.bodyMediumFontFamily, MI3.bodyMediumLetterSpacing, MI3.bodyMediumLineHeight, null, null, 16645977)

    val bodySmall: Dz3 = Dz3.a(base, 0L, MI3.bodySmallFontSize, MI3.bodySmallFontWeight, MI3.bodySmallFontFamily, MI3.bodySmallLetterSpacing, MI3.bodySmallLineHeight, null, null, 16645977)

    /**
     * Label styles close the regular scale of fifteen: display, headline, title, body and label,
     * each with large, medium and small.
     */
    val labelLarge: Dz3 = Dz3.a(base, 0L, MI3.labelLargeFontSize, MI3.labelLargeFontWeight, MI3.labelLargeFontFamily, MI3.labelLargeLetterSpacing, MI3.labelLargeLineHeight, null, null, 16645977)

    val labelMedium: Dz3 = Dz3.a(base, 0L, MI3.labelMediumFontSize, MI3.labelMediumFontWeight, MI3.labelMediumFontFamily, MI3.labelMediumLetterSpacing, MI3.labelMediumLineHeight, null, null, 16645977)

    val labelSmall: Dz3 = Dz3.a(base, 0L, MI3.labelSmallFontSize, MI3.labelSmallFontWeight, MI3.labelSmallFontFamily, MI3.labelSmallLetterSpacing, MI3.labelSmallLineHeight, null, null, 16645977)

    // Emphasized text style variants
    val titleLargeEmphasized: Dz3 = Dz3.a(base, 0L, MI3.titleLargeEmphasizedFontSize, MI3.titleLargeEmphasizedFontWeight, MI3.titleLargeEmphasizedFontFamily, MI3.titleLargeEmphasizedLetterSpacing, MI3.titleLargeEmphasizedLineHeight, null, null, 16645977)

    /**
     * Emphasized styles are not listed in size order: title and display variants come first and
     * the display medium and small ones come last. Since each one reads only base and its own
     * tokens, this order has no effect on the values.
     */
    val displayLargeEmphasized: Dz3 = Dz3.a(base, 0L, MI3.displayLargeEmphasizedFontSize, MI3.displayLargeEmphasizedFontWeight, MI3.displayLargeEmphasizedFontFamily, MI3.displayLargeEmphasizedLetterSpacing, MI3.displayLargeEmphasizedLineHeight, null, null, 16645977)

    val headlineLargeEmphasized: Dz3 = Dz3.a(base, 0L, MI3.headlineLargeEmphasizedFontSize, MI3.headlineLargeEmphasizedFontWeight, MI3.headlineLargeEmphasizedFontFamily, MI3.headlineLargeEmphasizedLetterSpacing, MI3.headlineLargeEmphasizedLineHeight, null, null, 16645977)

    val headlineMediumEmphasized: Dz3 = Dz3.a(base, 0L, MI3.headlineMediumEmphasizedFontSize, MI3.headlineMediumEmphasizedFontWeight, MI3.headlineMediumEmphasizedFontFamily, MI3.headlineMediumEmphasizedLetterSpacing, MI3.headlineMediumEmphasizedLineHeight, null, null, 16645977)

    val headlineSmallEmphasized: Dz3 = Dz3.a(base, 0L, MI3.headlineSmallEmphasizedFontSize, MI3.headlineSmallEmphasizedFontWeight, MI3.headlineSmallEmphasizedFontFamily, MI3.headlineSmallEmphasizedLetterSpacing, MI3.headlineSmallEmphasizedLineHeight, null, null, 16645977)

    val titleMediumEmphasized: Dz3 = Dz3.a(base, 0L, MI3.titleMediumEmphasizedFontSize, MI3.titleMediumEmphasizedFontWeight, MI3.titleMediumEmphasizedFontFamily, MI3.titleMediumEmphasizedLetterSpacing, MI3.titleMediumEmphasizedLineHeight, null, null, 16645977)

    val titleSmallEmphasized: Dz3 = Dz3.a(base, 0L, MI3.titleSmallEmphasizedFontSize, MI3.titleSmallEmphasizedFontWeight, MI3.titleSmallEmphasizedFontFamily, MI3.titleSmallEmphasizedLetterSpacing, MI3.titleSmallEmphasizedLineHeight, null, null, 16645977)

    /**
     * The emphasized body styles keep the regular argument order, so swapping the size and weight
     * tokens here would pass a weight where a size is expected.
     */
    val bodyLargeEmphasized: Dz3 = Dz3.a(base, 0L, MI3.bodyLargeEmphasizedFontSize, MI3.bodyLargeEmphasizedFontWeight, MI3.bodyLargeEmphasizedFontFamily, MI3.bodyLargeEmphasizedLetterSpacing, MI3.bodyLargeEmphasizedLineHeight, null, null, 16645977)

    val bodyMediumEmphasized: Dz3 = Dz3.a(base, 0L, MI3.bodyMediumEmphasizedFontSize, MI3.bodyMediumEmphasizedFontWeight, MI3.bodyMediumEmphasizedFontFamily, MI3.bodyMediumEmphasizedLetterSpacing, MI3.bodyMediumEmphasizedLineHeight, null, null, 16645977)

    val bodySmallEmphasized: Dz3 = Dz3.a(base, 0L, MI3.bodySmallEmphasizedFontSize, MI3.bodySmallEmphasizedFontWeight, MI3.bodySmallEmphasizedFontFamily, MI3.bodySmallEmphasizedLetterSpacing, MI3.bodySmallEmphasizedLineHeight, null, null, 16645977)

    val labelLargeEmphasized: Dz3 = Dz3.a(base, 0L, MI3.labelLargeEmphasizedFontSize, MI3.labelLargeEmphasizedFontWeight, MI3.labelLargeEmphasizedFontFamily, MI3.labelLargeEmphasizedLetterSpacing, MI3.labelLargeEmphasizedLineHeight, null, null, 16645977)

    val labelMediumEmphasized: Dz3 = Dz3.a(base, 0L, MI3.labelMediumEmphasizedFontSize, MI3.labelMediumEmphasizedFontWeight, MI3.labelMediumEmphasizedFontFamily, MI3.labelMediumEmphasizedLetterSpacing, MI3.labelMediumEmphasizedLineHeight, null, null, 16645977)

    val labelSmallEmphasized: Dz3 = Dz3.a(base, 0L, MI3.labelSmallEmphasizedFontSize, MI3.labelSmallEmphasizedFontWeight, MI3.labelSmallEmphasizedFontFamily, MI3.labelSmallEmphasizedLetterSpacing, MI3.labelSmallEmphasizedLineHeight, null, null, 16645977)

    val displayMediumEmphasized: Dz3 = Dz3.a(base, 0L, MI3.displayMediumEmphasizedFontSize, MI3.displayMediumEmphasizedFontWeight, MI3.displayMediumEmphasizedFontFamily, MI3.displayMediumEmphasizedLetterSpacing, MI3.displayMediumEmphasizedLineHeight, null, null, 16645977)

    /**
     * The last style; any new style must also come after base, use the same argument order and
     * copy the 0L, null, null and integer arguments unchanged.
     */
    val displaySmallEmphasized: Dz3 = Dz3.a(base, 0L, MI3.displaySmallEmphasizedFontSize, MI3.displaySmallEmphasizedFontWeight, MI3.displaySmallEmphasizedFontFamily, MI3.displaySmallEmphasizedLetterSpacing, MI3.displaySmallEmphasizedLineHeight, null, null, 16645977)
}
