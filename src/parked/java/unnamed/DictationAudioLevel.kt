/*
 * Draws a small audio-level indicator on a Compose canvas. Levels from a StateFlow are eased by an
 * 80 ms tween and handed to the drawer as a lambda, so the canvas reads each new value when it
 * draws.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun DictationLevels(
    levels: StateFlow<Float>,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    if (visible) {
        // When visible is true, the indicator stays at zero and the flow is never collected.
        AudioLevelIndicator(modifier = modifier, level = { 0F })
    } else {
        // The flow is collected only in this branch; each new level restarts the tween from the
        // current animated value.
        val animatedLevel = animateFloatAsState(
            targetValue = levels.collectAsState().value.toFloat(),
            animationSpec = tween(
                durationMillis = 80,
                easing = CubicBezierEasing(0F, 0F, 0.58F, 1F),
            ),
            label = "Prompt dictation audio level",
        )
        // Keyed on the State object so the lambda reads the latest value without recomposing
        val level = remember(animatedLevel) {
            { animatedLevel.value }
        }
        AudioLevelIndicator(modifier = modifier, level = level)
    }
}

@Composable
private fun AudioLevelIndicator(modifier: Modifier, level: () -> Float) {
    val levelColor = colorResource(R.color.bg_secondary_fill)
    // Remembering on color and lambda rebuilds the drawer only when either changes, for example
    // when the visible branch swaps lambdas.
    Canvas(modifier.size(width = 20.dp, height = 32.dp),
        onDraw = remember(levelColor, level) { LevelDrawer(
            color = levelColor,
            levelProvider = level,
        ) },
    )
}
