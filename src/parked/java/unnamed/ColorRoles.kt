/*
 * Maps a long list of color role names onto five ColorRole values, mostly by setting each property
 * to one declared above it. Properties and init blocks run top to bottom when the object is first
 * used, so each alias takes the value its source already holds.
 */
package unnamed

/**
 * Color role constants; many entries share the same underlying role.
 */
object ColorRoles {

    val primary            = ColorRole.Primary

    init {
        val cornerExtraSmall = ShapeSize.CornerExtraSmall
    }

    /**
     * Following the chains, every name from here through onTertiary ends at OnSurface, Error,
     * OnSurfaceVariant or Primary.
     */
    val onPrimary          = ColorRole.OnSurface
    val primaryContainer   = onPrimary
    val onPrimaryContainer = primaryContainer
    val secondary          = onPrimaryContainer
    val onSecondary        = secondary
    val secondaryContainer = onSecondary
    val error               = ColorRole.Error
    val onSecondaryContainer = secondaryContainer
    val onError             = error
    val onSurfaceVariant = ColorRole.OnSurfaceVariant
    val errorContainer      = onError
    val onErrorContainer    = errorContainer
    val surfaceContainer    = onErrorContainer
    /**
     * Worked example: tertiary goes back through onSecondaryContainer, secondaryContainer and up
     * to onPrimary, so it is OnSurface.
     */
    val tertiary          = onSecondaryContainer
    val primaryVariant = primary
    val surfaceTint     = onSurfaceVariant
    val tertiaryContainer = primaryVariant
    val surfaceBright   = surfaceTint
    val surfaceDim      = surfaceBright
    val onTertiary        = tertiary

    init {
        val bodyLarge = TypographyRole.BodyLarge
    }

    /**
     * This property and those after it, except outline, resolve through surfaceDim to
     * OnSurfaceVariant.
     */
    val inverseSurface   = surfaceDim
    val inverseOnSurface = inverseSurface
    val inversePrimary   = inverseOnSurface
    val onTertiaryContainer = inversePrimary
    val surfaceVariantContainer = onTertiaryContainer
    val outline        = ColorRole.Outline
    val scrim    = surfaceVariantContainer
    val background   = scrim
}
