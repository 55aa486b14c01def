/*
 * Holds a complete type scale of thirty FontFamilyHolder roles, fifteen plain and fifteen
 * emphasized, each defaulting to a style from TypographyTokens. As a data class it gets generated
 * equals, hashCode and copy, so callers can replace single roles with copy(...) and keep the rest;
 * only toString is written by hand.
 */
package unnamed

/**
 * The defaults do not follow the role names: displayLarge takes headlineLargeStyle, headlineLarge
 * takes titleLargeStyle, bodyLarge takes displayLargeStyle and labelLarge takes bodyLargeStyle.
 * Among the emphasized roles, displayLargeEmphasized takes titleExtraLargeStyle, and each later
 * one takes the token named after the role just before it. For example, headlineLargeEmphasized
 * takes displaySmallEmphasizedStyle, so labelSmallEmphasizedStyle is never used as a default. When
 * changing a default, edit the token on that line rather than assuming the names line up.
 */
data class Typography2(
    val displayLarge: FontFamilyHolder = TypographyTokens.headlineLargeStyle,
    val displayMedium: FontFamilyHolder = TypographyTokens.headlineMediumStyle,
    val displaySmall: FontFamilyHolder = TypographyTokens.headlineSmallStyle,
    val headlineLarge: FontFamilyHolder = TypographyTokens.titleLargeStyle,
    val headlineMedium: FontFamilyHolder = TypographyTokens.titleMediumStyle,
    val headlineSmall: FontFamilyHolder = TypographyTokens.titleSmallStyle,
    val titleLarge: FontFamilyHolder = TypographyTokens.labelLargeStyle,
    val titleMedium: FontFamilyHolder = TypographyTokens.labelMediumStyle,
    val titleSmall: FontFamilyHolder = TypographyTokens.labelSmallStyle,
    val bodyLarge: FontFamilyHolder = TypographyTokens.displayLargeStyle,
    val bodyMedium: FontFamilyHolder = TypographyTokens.displayMediumStyle,
    val bodySmall: FontFamilyHolder = TypographyTokens.displaySmallStyle,
    val labelLarge: FontFamilyHolder = TypographyTokens.bodyLargeStyle,
    val labelMedium: FontFamilyHolder = TypographyTokens.bodyMediumStyle,
    val labelSmall: FontFamilyHolder = TypographyTokens.bodySmallStyle,
    val displayLargeEmphasized: FontFamilyHolder = TypographyTokens.titleExtraLargeStyle,
    val displayMediumEmphasized: FontFamilyHolder = TypographyTokens.displayLargeEmphasizedStyle,
    val displaySmallEmphasized: FontFamilyHolder = TypographyTokens.displayMediumEmphasizedStyle,
    val headlineLargeEmphasized: FontFamilyHolder = TypographyTokens.displaySmallEmphasizedStyle,
    val headlineMediumEmphasized: FontFamilyHolder = TypographyTokens.headlineLargeEmphasizedStyle,
    val headlineSmallEmphasized: FontFamilyHolder = TypographyTokens.headlineMediumEmphasizedStyle,
    val titleLargeEmphasized: FontFamilyHolder = TypographyTokens.headlineSmallEmphasizedStyle,
    val titleMediumEmphasized: FontFamilyHolder = TypographyTokens.titleLargeEmphasizedStyle,
    val titleSmallEmphasized: FontFamilyHolder = TypographyTokens.titleMediumEmphasizedStyle,
    val bodyLargeEmphasized: FontFamilyHolder = TypographyTokens.titleSmallEmphasizedStyle,
    val bodyMediumEmphasized: FontFamilyHolder = TypographyTokens.bodyLargeEmphasizedStyle,
    val bodySmallEmphasized: FontFamilyHolder = TypographyTokens.bodyMediumEmphasizedStyle,
    val labelLargeEmphasized: FontFamilyHolder = TypographyTokens.bodySmallEmphasizedStyle,
    val labelMediumEmphasized: FontFamilyHolder = TypographyTokens.labelLargeEmphasizedStyle,
    val labelSmallEmphasized: FontFamilyHolder = TypographyTokens.labelMediumEmphasizedStyle,
) {
    // Replaces the generated toString and prints all thirty roles in declaration order under the
    // label Typography rather than the class name. Because this string is written out by hand, a
    // role added to the constructor will not appear in it until it is added here too.
    override fun toString(): String =
        "Typography(displayLarge=$displayLarge, displayMedium=$displayMedium,displaySmall=$displaySmall" +
            ", headlineLarge=$headlineLarge, headlineMedium=$headlineMedium, headlineSmall=$headlineSmall" +
            ", titleLarge=$titleLarge, titleMedium=$titleMedium, titleSmall=$titleSmall" +
            ", bodyLarge=$bodyLarge, bodyMedium=$bodyMedium, bodySmall=$bodySmall" +
            ", labelLarge=$labelLarge, labelMedium=$labelMedium, labelSmall=$labelSmall" +
            ", displayLargeEmphasized=$displayLargeEmphasized" +
            ", displayMediumEmphasized=$displayMediumEmphasized" +
            ", displaySmallEmphasized=$displaySmallEmphasized" +
            ", headlineLargeEmphasized=$headlineLargeEmphasized" +
            ", headlineMediumEmphasized=$headlineMediumEmphasized" +
            ", headlineSmallEmphasized=$headlineSmallEmphasized" +
            ", titleLargeEmphasized=$titleLargeEmphasized" +
            ", titleMediumEmphasized=$titleMediumEmphasized" +
            ", titleSmallEmphasized=$titleSmallEmphasized" +
            ", bodyLargeEmphasized=$bodyLargeEmphasized" +
            ", bodyMediumEmphasized=$bodyMediumEmphasized" +
            ", bodySmallEmphasized=$bodySmallEmphasized" +
            ", labelLargeEmphasized=$labelLargeEmphasized" +
            ", labelMediumEmphasized=$labelMediumEmphasized" +
            ", labelSmallEmphasized=$labelSmallEmphasized)"
}
