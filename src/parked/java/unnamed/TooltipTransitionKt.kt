package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@JvmField
val TooltipSpacing: Float = 4f

@JvmField
val TooltipWidth: Float = 24f

@JvmField
val TooltipMaxWidth: Float = 40f

@JvmField
val TooltipPadding: InsetPadding = InsetPadding(8f, TooltipSpacing, 8f, TooltipSpacing)

/**
 * Tooltip container: a surface in [containerColor] with the given [shape] and elevations that
 * shows [content], limited to [maxWidth] and tinted with [contentColor].
 */
@Composable
fun Tooltip(
    state: TooltipState,
    modifier: Modifier = Modifier,
    maxWidth: Float = DefaultTooltipMaxWidth,
    shape: ClipShape = shapeFor(ThemeTokens.shapeRole),
    contentColor: Long = colorFor(ThemeTokens.inverseOnSurfaceRole),
    containerColor: Long = colorFor(ThemeTokens.inverseSurfaceRole),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    content: @Composable () -> Unit
) {
    Spacer(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    ) {
        TooltipContent(maxWidth, contentColor, content)
    }
}

/**
 * Lays out [tooltip] next to [content] with [positionProvider], animating it through a
 * transition driven by [state].
 */
@Composable
fun TooltipTransition(
    positionProvider: OffsetPositionProvider,
    tooltip: @Composable () -> Unit,
    state: TooltipVisibilityState,
    modifier: Modifier = Modifier,
    enter: Boolean = true,
    content: @Composable () -> Unit,
) {
    val transition = transitionOf(state.transitionState, "tooltip transition")
    val anchorState = remember { stateOf(null) }
    val scope = remember { TooltipContentScope() }
    TooltipLayout(
        positionProvider,
        { AnimatedTooltip(transition, scope, tooltip) },
        state,
        { AnchoredContent(anchorState, content) },
        modifier = modifier,
    )
}
