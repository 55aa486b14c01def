/*
 * Composable that wraps BaseButton with a fixed shape, primary color resources and the five
 * ButtonDimens elevation levels, showing text as its only content. The disabled colors reuse the
 * enabled resources, so a disabled button would keep the same colors.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
internal fun Button(
    text: String,
    modifier: Modifier2 = Modifier2,
    onClick: () -> Unit,
) = BaseButton(
    onClick = { onClick() },
    modifier = modifier,
    shape = buttonShape,
    colors = ButtonColorDefaults.buttonColors(
        containerColor = colorResource(R.color.primary),
        contentColor = colorResource(R.color.on_primary),
        disabledContainerColor = colorResource(R.color.primary),
        disabledContentColor = colorResource(R.color.on_primary),
    ),
    elevation = ButtonElevationSpec(
        ButtonDimens.DefaultElevation,
        ButtonDimens.PressedElevation,
        ButtonDimens.FocusedElevation,
        ButtonDimens.HoveredElevation,
        ButtonDimens.DisabledElevation,
    ),
    content = { Text(text = text) },
)
