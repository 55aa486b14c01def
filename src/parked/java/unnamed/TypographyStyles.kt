/*
 * Maps each TypographyToken to the matching TextStyle of the TypographyScale provided to the
 * current composition. The scale comes from a static composition local that falls back to a new
 * TypographyScale() when no ancestor provides one. style() reads that scale and picks the field
 * through a when with one branch per token and no else branch. The branches cover fifteen base
 * styles and their fifteen Emphasized counterparts, so adding a token requires a new branch here.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal object TypographyStyles {
    /**
     * Because the local is static, providing a different scale recomposes the whole subtree under
     * the provider, not only the composables that read it.
     */
    val LocalTypographyStyles: ProvidableCompositionLocal<TypographyScale> =
        staticCompositionLocalOf { TypographyScale() }

    /**
     * Example: under a provider of a custom scale, style(TypographyToken.TitleMedium) returns that
     * scale's titleMedium. With no provider, it returns the default scale's titleMedium.
     */
    @Composable
    fun style(token: TypographyToken): TextStyle {
        // Reading current ties the result to the nearest provided scale.
        val typography = LocalTypographyStyles.current
        return when (token) {
            TypographyToken.DisplayLarge -> typography.displayLarge
            TypographyToken.DisplayMedium -> typography.displayMedium
            TypographyToken.DisplaySmall -> typography.displaySmall
            TypographyToken.HeadlineLarge -> typography.headlineLarge
            TypographyToken.HeadlineMedium -> typography.headlineMedium
            TypographyToken.HeadlineSmall -> typography.headlineSmall
            TypographyToken.TitleLarge -> typography.titleLarge
            TypographyToken.TitleMedium -> typography.titleMedium
            TypographyToken.TitleSmall -> typography.titleSmall
            TypographyToken.BodyLarge -> typography.bodyLarge
            TypographyToken.BodyMedium -> typography.bodyMedium
            TypographyToken.BodySmall -> typography.bodySmall
            TypographyToken.LabelLarge -> typography.labelLarge
            TypographyToken.LabelMedium -> typography.labelMedium
            TypographyToken.LabelSmall -> typography.labelSmall
            // Each Emphasized token maps to the scale field of the same name, in the same order as
            // the base branches above.
            TypographyToken.DisplayLargeEmphasized -> typography.displayLargeEmphasized
            TypographyToken.DisplayMediumEmphasized -> typography.displayMediumEmphasized
            TypographyToken.DisplaySmallEmphasized -> typography.displaySmallEmphasized
            TypographyToken.HeadlineLargeEmphasized -> typography.headlineLargeEmphasized
            TypographyToken.HeadlineMediumEmphasized -> typography.headlineMediumEmphasized
            TypographyToken.HeadlineSmallEmphasized -> typography.headlineSmallEmphasized
            TypographyToken.TitleLargeEmphasized -> typography.titleLargeEmphasized
            TypographyToken.TitleMediumEmphasized -> typography.titleMediumEmphasized
            TypographyToken.TitleSmallEmphasized -> typography.titleSmallEmphasized
            TypographyToken.BodyLargeEmphasized -> typography.bodyLargeEmphasized
            TypographyToken.BodyMediumEmphasized -> typography.bodyMediumEmphasized
            TypographyToken.BodySmallEmphasized -> typography.bodySmallEmphasized
            TypographyToken.LabelLargeEmphasized -> typography.labelLargeEmphasized
            TypographyToken.LabelMediumEmphasized -> typography.labelMediumEmphasized
            TypographyToken.LabelSmallEmphasized -> typography.labelSmallEmphasized
        }
    }
}
