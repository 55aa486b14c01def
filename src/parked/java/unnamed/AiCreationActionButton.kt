/*
 * Draws the action button for an AI creation, driven by a RenderState. HIDDEN produces no UI at
 * all. DISABLED keeps the button visible but faded and not clickable. Any other state is
 * clickable. An outer Box supplies the touch target, test tag and click handling. Inside it, a
 * pill-shaped Row shows a progress spinner and a single-line label, and both change with
 * VIEW_PROGRESS.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AiCreationActionButton(
    action: RenderState,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Returning early emits nothing, so the caller's modifier and test tag are absent while
    // hidden.
    if (action == RenderState.HIDDEN) return

    // VIEW_PROGRESS counts as enabled, so the button stays clickable while progress shows.
    val isEnabled = action != RenderState.DISABLED
    // The outer 44dp minimum exceeds the inner 34dp pill, enlarging the tap area beyond the drawn
    // shape; alpha 0.4 marks the disabled state.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .alpha(if (isEnabled) 1.0f else 0.4f)
            .clickable(
                enabled = isEnabled,
                role = Role.Button,
                onClick = onClick,
            )
            .testTag("ai_creation_detail_edit"),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 34.dp)
                .drawBehind {
                    // A corner radius of half the height makes the ends fully round; for a
                    // 34dp-tall row each radius is 17dp.
                    drawRoundRect(
                        color = Color.White.copy(alpha = 0.2f),
                        cornerRadius = CornerRadius(size.height / 2),
                    )
                }
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val showProgress = action == RenderState.VIEW_PROGRESS
            // clearAndSetSemantics with an empty block removes the spinner from the accessibility
            // tree, leaving the Text as the button's announced content.
            ProgressSpinner(
                Modifier.clearAndSetSemantics { },
                showProgress,
                20.dp,
                Color2.Transparent,
                true,
            )

            // Picks one of two string resources depending on showProgress, so the label changes
            // together with the spinner.
            Text(
                text = AppUtils.getStringResource(
                    id = if (showProgress) 2131886356 else 2131886164,
                ),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = TextWeights.label,
                maxLines = 1,
            )
        }
    }
}
