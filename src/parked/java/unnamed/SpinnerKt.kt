/*
 * Draws a clickable surface whose shadow elevation animates with press, hover and focus. Spinner
 * fills in a text style and minimum width from token objects and passes everything to
 * SpinnerSurface. SpinnerSurface remembers an interaction source and an elevation state, and uses
 * effects to feed that state elevation changes and interactions. It reads the state's animated
 * value as the surface shadow. Content sits centered in a box of minimum size with the given
 * content color and text style.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * A clickable container with an animated elevation that shows [content].
 */
@Composable
fun Spinner(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: Shape,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    elevation: SpinnerElevation = SpinnerElevation(
        SpinnerTokens.ContainerElevation,
        SpinnerTokens.PressedElevation,
        SpinnerTokens.FocusedElevation,
        SpinnerTokens.HoveredElevation,
    ),
    content: @Composable () -> Unit,
) {
    // Only textStyle and minWidth are added here; every other argument passes through unchanged.
    SpinnerSurface(
        onClick = onClick,
        textStyle = typographyFor(SpinnerTextTokens.LabelFont),
        minWidth = SpinnerSizeTokens.ContainerWidth,
        modifier = modifier,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        elevation = elevation,
        content = content,
    )
}

@Composable
fun SpinnerSurface(
    onClick: () -> Unit,
    textStyle: TextStyle,
    minWidth: Dp,
    modifier: Modifier,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    elevation: SpinnerElevation,
    content: @Composable () -> Unit,
) {
    // One interaction source per call site, shared by Surface, which emits interactions, and the
    // elevation state, which collects them.
    val interactionSource = remember { MutableInteractionSource() }
    // Marks the surface as a button for accessibility services.
    val semanticsModifier = modifier.semantics { role = Role.Button }
    // Keyed only on the interaction source, so new elevation values do not rebuild the state; they
    // reach it through updateElevation below.
    val elevationState = remember(interactionSource) {
        SpinnerElevationState(
            elevation.defaultElevation,
            elevation.pressedElevation,
            elevation.hoveredElevation,
            elevation.focusedElevation,
        )
    }
    // Restarts whenever elevation changes, pushing the new values into the remembered state.
    LaunchedEffect(elevation) {
        elevationState.updateElevation(elevation)
    }
    // Collects interactions for as long as this source stays the same; the coroutine is cancelled
    // when it leaves composition.
    LaunchedEffect(interactionSource) {
        elevationState.trackInteractions(interactionSource)
    }
    // tonalElevation stays at the default while shadowElevation follows the animated value, so
    // only the shadow reacts to interactions.
    Surface(
        onClick = onClick,
        modifier = semanticsModifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = elevation.defaultElevation,
        shadowElevation = elevationState.animatable.value,
        interactionSource = interactionSource,
    ) {
        // The explicit content color overrides the one Surface provides, so content sees exactly
        // contentColor.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            ProvideTextStyle(textStyle) {
                // defaultMinSize enforces the token width and height but lets larger content grow
                // the box.
                Box(
                    modifier = Modifier.defaultMinSize(
                        minWidth = minWidth,
                        minHeight = SpinnerSizeTokens.ContainerHeight,
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    content()
                }
            }
        }
    }
}
