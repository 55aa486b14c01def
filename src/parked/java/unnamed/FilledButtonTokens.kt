/*
 * Holds fixed style values for a filled button: color roles, opacities, elevation, shape, label
 * font and icon size.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object FilledButtonTokens {
    val containerColor: ColorRole = ColorRole.Background
    val disabledContainerColor: ColorRole = ColorRole.OnSurface
    /**
     * Disabled container, text and icon all use OnSurface at the same 0.38 opacity.
     */
    val disabledContainerOpacity: Float = 0.38f
    val elevation: Dp = ElevationTokens.Elevation0
    val containerShape: CornerShape = CornerShape.CornerExtraExtraLarge
    val disabledTextColor: ColorRole = ColorRole.OnSurface
    val disabledTextOpacity: Float = 0.38f
    val labelTextFont: TypographyStyle = TypographyStyle.BodyLarge
    val disabledIconColor: ColorRole = ColorRole.OnSurface
    val disabledIconOpacity: Float = 0.38f
    val disabledTrailingIconColor: ColorRole = disabledIconColor
    val iconColor: ColorRole = ColorRole.OnSurfaceVariant
    val iconSize: Dp = 24.0.dp
    val trailingIconColor: ColorRole = iconColor
    val iconSizeDefault: Dp = iconSize
}
