package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver

/**
 * The disabled container is the disabled colour at DisabledContainerOpacity laid over the
 * container colour, so it is opaque. Disabled content is the content colour at 38% alpha.
 */
@Composable
fun FilledCard(
    modifier: Modifier,
    shape: Shape,
    colors: CardColorSet = LocalThemeColors.current.let { theme ->
        // Default colours are built once per theme and cached on it
        theme.defaultCardColorsCached ?: CardColorSet(
            theme.fromToken(CardColorTokens.ContainerColor),
            theme.contentColorFor(theme.fromToken(CardColorTokens.ContainerColor)),
            theme.fromToken(CardColorTokens.DisabledContainerColor)
                .copy(alpha = CardColorTokens.DisabledContainerOpacity)
                .compositeOver(theme.fromToken(CardColorTokens.ContainerColor)),
            theme.contentColorFor(theme.fromToken(CardColorTokens.ContainerColor)).copy(alpha = 0.38f)
        ).also { theme.defaultCardColorsCached = it }
    },
    elevation: CardElevationSpec,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shadow stays at the default elevation kept in remembered state
    val shadowElevation = remember(elevation.defaultElevation) { mutableStateOf(elevation.defaultElevation) }
    // The remembered elevation is keyed on elevation.defaultElevation, so a later change to it
    // reaches the shadow.
    Surface(
        modifier = modifier,
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        shadowElevation = shadowElevation.value,
        border = null
    ) {
        // The content lambda runs inside a Column, so children stack vertically.
        Column(content = content)
    }
}
