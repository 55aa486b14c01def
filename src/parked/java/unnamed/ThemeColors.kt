/*
 * Resolves theme colors from a ColorSchemeTokens set held in a composition local. lookupColor maps
 * a container color to the content color drawn on it, and colorFromToken applies that to the
 * current scheme, falling back to the ambient content color. roleColor and colorInComposition read
 * the token for a named ColorRole. The composables read the scheme at call time, so they work only
 * inside composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to a new ColorSchemeTokens when nothing provides one; as a static local, providing a
 * new value recomposes the whole subtree below the provider rather than only its readers.
 */
internal val LocalColorScheme = staticCompositionLocalOf { ColorSchemeTokens() }

internal val LocalFallbackColorScheme = staticCompositionLocalOf { ColorSchemeTokens() }

/**
 * Compares color against the tokens in a fixed order and returns the paired content color of the
 * first match, or Color2.Unspecified if none match. Because the first match wins, two tokens with
 * equal values resolve to the earlier branch: if primary and surface hold the same value, that
 * value maps to onPrimary, not onSurface.
 */
internal fun lookupColor(tokens: ColorSchemeTokens, color: Long): Long {
    return when {
        Color2.areEqual(color, tokens.primary) -> tokens.onPrimary
        Color2.areEqual(color, tokens.secondary) -> tokens.onSecondary
        Color2.areEqual(color, tokens.tertiary) -> tokens.onTertiary
        Color2.areEqual(color, tokens.background) -> tokens.onBackground
        Color2.areEqual(color, tokens.error) -> tokens.onError
        Color2.areEqual(color, tokens.primaryContainer) -> tokens.onPrimaryContainer
        Color2.areEqual(color, tokens.secondaryContainer) -> tokens.onSecondaryContainer
        Color2.areEqual(color, tokens.tertiaryContainer) -> tokens.onTertiaryContainer
        Color2.areEqual(color, tokens.errorContainer) -> tokens.onErrorContainer
        // The inverse surface pairs with inverseOnSurface.
        Color2.areEqual(color, tokens.inverseSurface) -> tokens.inverseOnSurface
        Color2.areEqual(color, tokens.surface) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceVariant) -> tokens.onSurfaceVariant
        // Every bright, dim and container surface variant shares onSurface as its content color.
        Color2.areEqual(color, tokens.surfaceBright) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceContainer) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceContainerHigh) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceContainerHighest) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceContainerLow) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceContainerLowest) -> tokens.onSurface
        Color2.areEqual(color, tokens.surfaceDim) -> tokens.onSurface
        // Each Fixed and FixedDim color shares one content color; the FixedVariant content tokens
        // are never returned here.
        Color2.areEqual(color, tokens.primaryFixed) -> tokens.onPrimaryFixed
        Color2.areEqual(color, tokens.primaryFixedDim) -> tokens.onPrimaryFixed
        Color2.areEqual(color, tokens.secondaryFixed) -> tokens.onSecondaryFixed
        Color2.areEqual(color, tokens.secondaryFixedDim) -> tokens.onSecondaryFixed
        Color2.areEqual(color, tokens.tertiaryFixed) -> tokens.onTertiaryFixed
        Color2.areEqual(color, tokens.tertiaryFixedDim) -> tokens.onTertiaryFixed
        else -> Color2.Unspecified
    }
}

/**
 * Must run in composition, since it reads LocalColorScheme and possibly LocalContentColor; a color
 * that matches no token comes back from lookupColor as Color2.Unspecified.
 */
@Composable
fun colorFromToken(color: Long): Long {
    val colorScheme = LocalColorScheme.current
    val mappedColor = lookupColor(colorScheme, color)

    // A result of 16L falls back to the current content color
    @Suppress("NAME_SHADOWING")
    val color = if (mappedColor == 16L) {
        LocalContentColor.current.value
    } else {
        mappedColor
    }
    return color
}

/**
 * A plain token read with no composition access, so it can be used outside composables; the when
 * has no else branch, so a ColorRole value without a branch here fails to compile.
 */
fun roleColor(
    tokens: ColorSchemeTokens,
    role: ColorRole
): Long =
    when (role) {
        ColorRole.Background -> tokens.background
        ColorRole.Error -> tokens.error
        ColorRole.ErrorContainer -> tokens.errorContainer
        ColorRole.InverseOnSurface -> tokens.inverseOnSurface
        ColorRole.InversePrimary -> tokens.inversePrimary
        ColorRole.InverseSurface -> tokens.inverseSurface
        ColorRole.OnBackground -> tokens.onBackground
        ColorRole.OnError -> tokens.onError
        ColorRole.OnErrorContainer -> tokens.onErrorContainer
        ColorRole.OnPrimary -> tokens.onPrimary
        ColorRole.OnPrimaryContainer -> tokens.onPrimaryContainer
        ColorRole.OnSecondary -> tokens.onSecondary
        ColorRole.OnSecondaryContainer -> tokens.onSecondaryContainer
        ColorRole.OnSurface -> tokens.onSurface
        ColorRole.OnSurfaceVariant -> tokens.onSurfaceVariant
        // SurfaceTint, InversePrimary, Outline, OutlineVariant and Scrim can be read here but have
        // no pairing in lookupColor, which returns Color2.Unspecified for their values unless a
        // value equals a token it does check.
        ColorRole.SurfaceTint -> tokens.surfaceTint
        ColorRole.OnTertiary -> tokens.onTertiary
        ColorRole.OnTertiaryContainer -> tokens.onTertiaryContainer
        ColorRole.Outline -> tokens.outline
        ColorRole.OutlineVariant -> tokens.outlineVariant
        ColorRole.Primary -> tokens.primary
        ColorRole.PrimaryContainer -> tokens.primaryContainer
        ColorRole.Scrim -> tokens.scrim
        ColorRole.Secondary -> tokens.secondary
        ColorRole.SecondaryContainer -> tokens.secondaryContainer
        ColorRole.Surface -> tokens.surface
        ColorRole.SurfaceVariant -> tokens.surfaceVariant
        ColorRole.SurfaceBright -> tokens.surfaceBright
        ColorRole.SurfaceContainer -> tokens.surfaceContainer
        ColorRole.SurfaceContainerHigh -> tokens.surfaceContainerHigh
        ColorRole.SurfaceContainerHighest -> tokens.surfaceContainerHighest
        ColorRole.SurfaceContainerLow -> tokens.surfaceContainerLow
        ColorRole.SurfaceContainerLowest -> tokens.surfaceContainerLowest
        ColorRole.SurfaceDim -> tokens.surfaceDim
        ColorRole.Tertiary -> tokens.tertiary
        ColorRole.TertiaryContainer -> tokens.tertiaryContainer
        ColorRole.PrimaryFixed -> tokens.primaryFixed
        ColorRole.PrimaryFixedDim -> tokens.primaryFixedDim
        ColorRole.OnPrimaryFixed -> tokens.onPrimaryFixed
        ColorRole.OnPrimaryFixedVariant -> tokens.onPrimaryFixedVariant
        ColorRole.SecondaryFixed -> tokens.secondaryFixed
        ColorRole.SecondaryFixedDim -> tokens.secondaryFixedDim
        ColorRole.OnSecondaryFixed -> tokens.onSecondaryFixed
        ColorRole.OnSecondaryFixedVariant -> tokens.onSecondaryFixedVariant
        ColorRole.TertiaryFixed -> tokens.tertiaryFixed
        ColorRole.TertiaryFixedDim -> tokens.tertiaryFixedDim
        ColorRole.OnTertiaryFixed -> tokens.onTertiaryFixed
        ColorRole.OnTertiaryFixedVariant -> tokens.onTertiaryFixedVariant
    }

/**
 * Marked read-only because it only reads a composition local, so it can be called wherever
 * composition locals are readable.
 */
@Composable
@ReadOnlyComposable
fun ColorRole.colorInComposition(): Long {
    return roleColor(LocalColorScheme.current, this)
}
