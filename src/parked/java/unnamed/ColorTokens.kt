/*
 * Maps component roles to shared color, shape and opacity tokens. Most entries are aliases chained
 * to earlier entries, so many names resolve to a few base roles.
 */
package unnamed

object ColorTokens {
    val primary: ColorRole =
        ColorRole.Primary
    val onSurfaceVariant: ColorRole =
        ColorRole.OnSurfaceVariant
    val surfaceContainerHighest: ColorRole =
        ColorRole.SurfaceContainerHighest

    val corner: ShapeToken = ShapeToken.CornerExtraSmallTop
    val onSurface: ColorRole =
        ColorRole.OnSurface
    val opacity: Float =
        0.38f

    /**
     * Object properties initialize in declaration order, so an alias moved above its source would
     * read an uninitialized value.
     */
    val disabledColor = onSurface
    val disabledOpacityIcon = opacity
    val disabledIconColor = disabledColor
    /**
     * Every disabled opacity here is 0.38f, and every disabled color resolves to OnSurface.
     */
    val disabledOpacityBorder = opacity
    val disabledBorderColor = disabledIconColor
    val disabledOpacityLabel = opacity
    val disabledLabelColor = disabledBorderColor
    val disabledOpacityTrailing = opacity
    val disabledTrailingColor = disabledLabelColor
    val disabledOpacityLeading = opacity
    val error: ColorRole =
        ColorRole.Error

    /**
     * errorIcon, highlight, background and errorIndicator all resolve to Error.
     */
    val errorIcon = error

    /**
     * Resolves to OnSurface, as do indicator and indicatorText.
     */
    val outline =
        disabledTrailingColor

    val highlight =
        errorIcon

    val divider =
        onSurfaceVariant

    val background =
        highlight

    val errorIndicator =
        background

    /**
     * border and accentColor both resolve to Primary.
     */
    val border =
        primary

    val indicator =
        outline

    val accentColor =
        border

    /**
     * overlay, overlayIcon, overlayLabel and every variant color resolve to OnSurfaceVariant.
     */
    val overlay =
        divider

    val overlayIcon =
        overlay

    val overlayLabel =
        overlayIcon

    val indicatorText =
        indicator

    init {
        val textStyle = TypographyToken.BodyLarge
    }

    val variantColor =
        overlayLabel

    val variantIconColor =
        variantColor

    val variantLabelColor =
        variantIconColor

    val variantBorderColor =
        variantLabelColor

    val variantTextColor =
        variantBorderColor

    val variantLeadingColor =
        variantTextColor

    val variantTrailingColor =
        variantLeadingColor
}
