/*
 * Resolves a typography token to a style from the typography in the current composition.
 * LocalTypography supplies the typography object, falling back to FactorySupplier.INSTANCE when no
 * provider is present. getTypographyStyle maps each token to the same-named property of that
 * object. The mapping covers fifteen base tokens (display, headline, title, body and label, each
 * large, medium and small) and their fifteen emphasized variants.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static composition local does not track reads, so providing a new value recomposes everything
 * under the provider. It suits a value that rarely changes.
 */
val LocalTypography = staticCompositionLocalOf { FactorySupplier.INSTANCE }

@Composable
public fun getTypographyStyle(token: TypographyToken): FontFamilyHolder {
    val typography = LocalTypography.current
    // The when has no else branch, so adding a token fails to compile until it gets a branch here.
    // Each token maps one-to-one to its property; for example, TitleMediumEmphasized returns
    // typography.titleMediumEmphasized.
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
