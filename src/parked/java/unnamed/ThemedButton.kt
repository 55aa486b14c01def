/*
 * Renders a rounded button whose look depends on the style. Primary uses a white container with
 * blue content. Every other style uses a transparent container with primary-colored content. Only
 * secondary also gets a thin border. Disabled colors are the same neutral shades for all styles.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ThemedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    val colors = if (style == ButtonStyle.PRIMARY) {
        ButtonDefaults.buttonColors(
            containerColor = ColorResources.colorResource(R.color.white),
            contentColor = ColorResources.colorResource(R.color.koloro_mid_blue),
            disabledContainerColor = ColorResources.colorResource(R.color.neutral),
            disabledContentColor = ColorResources.colorResource(R.color.neutral_dk)
        )
    } else {
        ButtonDefaults.buttonColors(
            containerColor = ColorConstants.Transparent,
            contentColor = ColorResources.colorResource(R.color.colorPrimary),
            disabledContainerColor = ColorResources.colorResource(R.color.neutral),
            disabledContentColor = ColorResources.colorResource(R.color.neutral_dk)
        )
    }

    val border =
        if (style == ButtonStyle.SECONDARY) {
            // A width of 1 is used, filled with the primary color at low opacity; PRIMARY and any
            // other style get no border.
            BorderStroke(1, SolidColor(ColorResources.colorResource(R.color.primary_04pct)))
        } else {
            null
        }

    // The wrapper is remembered per onClick, so a new instance is made only when onClick changes.
    val clickHandler = remember(onClick) { { onClick() } }

    Buttons.button(
        onClick = clickHandler,
        modifier = modifier,
        enabled = enabled,
        shape = CornerShapes.rounded(60),
        colors = colors,
        border = border,
    ) {
        content()
    }
}
