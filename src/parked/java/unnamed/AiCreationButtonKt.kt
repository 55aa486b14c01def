/*
 * Draws a pill-shaped, clickable AI-creation button whose content depends on state: GENERATING
 * shows AiCreationShader with no label, while IDLE shows a tinted icon, a single-line shadowed
 * title and a highlight overlay. Presses flow from the clickable's MutableInteractionSource
 * through PressIsPressedCollector into isPressed. That value drives the alpha fade of the whole
 * button. The accessibility description comes from a state-dependent string on the Box, while the
 * shader and text clear their own semantics, so one label is announced. Size changes between
 * states animate anchored at the end edge.
 */
package unnamed

import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled

/**
 * Floating entry button for AI creation. While [state] is generating it shows an animated
 * shader, otherwise an icon with a label.
 *
 * @param onClick called when this button is clicked
 * @param modifier the [Modifier] to be applied to this button
 */
@Composable
public fun AiCreationButton(
    state: AiCreationViewModel.State,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current

    val context = LocalContext.current
    val density = LocalDensity.current

    // Text drop shadow: black at 25% alpha, pushed 2dp down and blurred by 2dp, converted to
    // pixels with the current density; e.g. at density 3 both values are 6px.
    val spotShade = Color.Black.copy(alpha = 0.25f)
    val spotPush = Offset(0f, density.run { 2.dp.toPx() })
    val span = density.run { 2.dp.toPx() }
    val shadowSpec = Shadow(spotShade, spotPush, span)

    // When true, the press and size animations run without duration.
    val animationScale = isAnimationDisabled()
    // The same source is handed to clickable below, so touches on the Box are what
    // PressIsPressedCollector sees.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = remember { mutableStateOf(false) }
    // Keyed on interactionSource, which remember keeps stable, so collection starts once and is
    // cancelled when the button leaves composition.
    LaunchedEffect(interactionSource) {
        PressIsPressedCollector(interactionSource, isPressed).collect()
    }

    // Pressing jumps to 0.7 at once because the duration is 0 while pressed; releasing fades back
    // to 1 over 150ms, or instantly when animations are disabled.
    val pressAlpha by animateFloatAsState(
        targetValue = if (isPressed.value) {
            0.7f
        } else {
            1f
        },
        animationSpec = tween(
            durationMillis = if (animationScale || isPressed.value) {
                0
            } else {
                150
            }
        ),
        label = "Create button press alpha"
    )

    // Used only as the Box's contentDescription, not drawn; the when must cover every State value
    // because it is an expression argument.
    val label = stringResource(
        when (state) {
            AiCreationViewModel.State.GENERATING -> R.string.you_wont_believe_this
            AiCreationViewModel.State.IDLE -> R.string.pick_an_image_to_create
        }
    )

    // Visible title, shown only when state is not GENERATING.
    val text = stringResource(R.string.ai_creation_title)

    // Order matters: the alpha layer covers everything below it, RoundedCornerShape(50) gives
    // half-height corners (a pill), and indication is null, so press feedback is only the alpha
    // fade plus the haptic tick.
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .graphicsLayer { alpha = pressAlpha }
            .withEffect(ButtonEffect(true))
            .clip(RoundedCornerShape(50))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onClick()
                }
            )
            .semantics { contentDescription = label }
            .testTag("ai_creation_floating_entry")
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = if (animationScale) 0 else 250,
                    easing = FastOutSlowInEasing
                ),
                alignment = Alignment.CenterEnd
            ),
        contentAlignment = Alignment.Center
    ) {
        // End padding is 12dp while generating and 16dp otherwise, giving the title extra trailing
        // room.
        Row(
            modifier = Modifier.padding(
                start = 12.dp,
                top = 8.dp,
                end = if (state == AiCreationViewModel.State.GENERATING) 12.dp else 16.dp,
                bottom = 8.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (state) {
                // Semantics cleared so only the Box's label is announced.
                AiCreationViewModel.State.GENERATING -> AiCreationShader(
                    Modifier.clearAndSetSemantics { },
                    isLoading,
                    24.dp,
                    Color.White,
                    true
                )

                // Decorative icon: a null content description leaves the Box's label as the only
                // one.
                AiCreationViewModel.State.IDLE -> Icon(
                    painterResource(id = R.drawable.cg_icons_infinity_black_big),
                    null,
                    Modifier
                        .size(24.dp)
                        .withEffect(IconEffect(context)),
                    tint = Color.White
                )
            }

            if (state != AiCreationViewModel.State.GENERATING) {
                Text(
                    text = text,
                    modifier = Modifier.clearAndSetSemantics { },
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(shadow = shadowSpec)
                )
            }
        }

        // Drawn after the Row and sized to the Box, so the overlay sits on top of the content,
        // only in IDLE.
        if (state != AiCreationViewModel.State.GENERATING) {
            HighlightOverlay(rememberHighlightState(isLoading), Modifier.matchParentSize())
        }
    }
}
