/*
 * Draws Material-style containers whose shadow, border, background and clip all come from one
 * modifier chain, while nested containers keep a running total of tonal elevation in LocalSpacing.
 * Spacer and Surface each add their own tonal elevation to the inherited total and provide it,
 * with their content color, to descendants. They also pass that total to tintedColor, which blends
 * the theme's surface tint only into the surface color. Surface differs only by attaching a
 * clickable after the clip.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln

/**
 * A staticCompositionLocalOf holding the elevation accumulated by the enclosing containers.
 */
val LocalSpacing = staticCompositionLocalOf { 0.dp }

/**
 * A container that provides [contentColor] to its [content] and adds [tonalElevation] to the
 * current [LocalSpacing].
 */
@Composable
fun Spacer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    // The total includes every enclosing container. For example, a Spacer with 2.dp inside one
    // with 3.dp is tinted as 5.dp, and its children inherit 5.dp.
    val elevatedSpacing = tonalElevation + LocalSpacing.current
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalSpacing provides elevatedSpacing,
    ) {
        // propagateMinConstraints makes the content at least as large as the minimum size given to
        // the container.
        Box(
            modifier = shadowModifier(
                modifier,
                shape,
                tintedColor(containerColor, elevatedSpacing),
                border,
                shadowElevation,
            ),
            propagateMinConstraints = true,
        ) {
            content()
        }
    }
}

/**
 * The clickable form of [Spacer]. A remembered interaction source is used when [interactionSource]
 * is null.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    shape: Shape,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    val interaction = interactionSource ?: remember { MutableInteractionSource() }
    val elevation = LocalSpacing.current + tonalElevation
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalSpacing provides elevation,
    ) {
        // The clickable follows the clip in the chain, so its indication is drawn inside the
        // clipped shape.
        Box(
            modifier = shadowModifier(
                modifier,
                shape,
                tintedColor(containerColor, elevation),
                border,
                shadowElevation,
            ).clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                enabled = enabled,
                onClick = onClick,
            ),
            propagateMinConstraints = true,
        ) {
            content()
        }
    }
}

/**
 * Applies the shadow, border, background and clip of a [Spacer] or [Surface] to [modifier].
 */
fun shadowModifier(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    border: BorderStroke?,
    shadowElevation: Dp,
): Modifier {
    // The shadow layer comes first, outside the border, background and clip. It sets clip to false
    // so the shadow drawn around the shape is not cut off. A zero or negative shadowElevation adds
    // no layer.
    val shadowed = modifier.then(
        if (shadowElevation > 0.dp) {
            Modifier.graphicsLayer {
                this.shadowElevation = shadowElevation.toPx()
                this.shape = shape
                this.clip = false
            }
        } else {
            Modifier
        },
    )
    var borderModifier: Modifier = Modifier
    if (border != null) {
        // With no border, an empty Modifier keeps the chain unchanged.
        borderModifier = Modifier.border(border.width, border.brush, shape)
    }
    // The final clip keeps the content inside the shape.
    return shadowed.then(borderModifier).background(backgroundColor, shape).clip(shape)
}

/**
 * Tints a surface-colored [color] according to [elevation]. Any other color is returned unchanged.
 */
@Composable
fun tintedColor(color: Color, elevation: Dp): Color {
    val colors = MaterialTheme.colorScheme
    val tonalElevationEnabled = LocalTonalElevationEnabled.current
    return when {
        // Only the surface color is tinted, and only while tonal elevation is enabled.
        color == colors.surface && tonalElevationEnabled -> {
            // Exactly zero elevation skips the blend and returns the plain surface color.
            if (elevation == 0.dp) {
                colors.surface
            } else {
                // Alpha grows logarithmically with elevation. At 3.dp, ln(4)·4.5 + 2 ≈ 8.24, so
                // the tint covers the surface at about 8% opacity. At 1.dp it is about 5.1%.
                val colorIntensity = (ln(elevation.value + 1) * 4.5f + 2f) / 100f
                colors.surfaceTint.copy(alpha = colorIntensity).compositeOver(colors.surface)
            }
        }

        else -> color
    }
}
