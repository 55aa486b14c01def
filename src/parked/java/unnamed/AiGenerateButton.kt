/*
 * Draws a full-width generate button with a leading star or spinner, a label and a shimmer
 * overlay. Enablement drives the content colour, the background, the click handling and the
 * accessibility state. Loading swaps the icon for a progress indicator and, together with queuing,
 * picks the label. The shimmer runs only while the button is enabled and showShimmer is true. Taps
 * call onSubmit when enabled, or onDisabledTap when disabled and supplied; with neither, the click
 * is turned off.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Primary "generate" button. Disabled state falls back to a neutral
 *  background. Caller controls enable/disable via [isEnabled]. */
@Composable
fun AiGenerateButton(
    isEnabled: Boolean,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isQueued: Boolean = false,
    showShimmer: Boolean = true,
    /** When [isEnabled] is false, taps route here instead of being swallowed. */
    onDisabledTap: (() -> Unit)? = null,
) {
    // The content is white when enabled and slate when disabled. The spinner, icon and label all
    // use this one colour, so they switch together.
    val contentColor = colorResource(
        if (isEnabled) R.color.prism_white else R.color.neutral_slate,
    )

    // The same progress value feeds both the layer callback and the overlay below, so the two stay
    // in step.
    val shimmerTranslateX = ShimmerAnimations.rememberShimmerProgress(
        active = isEnabled && showShimmer,
    )
    // Keyed on the progress value, so the callback is rebuilt only when that value changes.
    val shimmerLayerCallback = remember(shimmerTranslateX) {
        ShimmerLayerCallback(shimmerTranslateX, 0)
    }

    // Enabled buttons get the EnabledButtonBackground layer, and disabled ones get a flat stone
    // rectangle. A disabled button stays clickable when onDisabledTap exists, so semantics marks
    // it disabled explicitly for assistive tools. The height never drops below 52dp.
    Box(
        modifier = Dj2.b(pY0.a(modifier.fillMaxWidth(), shimmerLayerCallback), Zv2.a)
            .let { m ->
                if (isEnabled) m.then(bu.F(Modifier, EnabledButtonBackground(false)))
                else m.background(colorResource(R.color.neutral_stone), RectangleShape)
            }
            .clickable(
                enabled = isEnabled || onDisabledTap != null,
                role = Role.Button,
                onClick = { if (isEnabled) onSubmit() else onDisabledTap?.invoke() },
            )
            .semantics(mergeDescendants = false) { if (!isEnabled) disabled() }
            .testTag("ai_creation_generate")
            .heightIn(min = 52.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement =
                Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner and the icon are both 20dp, so the leading slot keeps its size when
            // loading toggles.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = contentColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // The icon is decorative; a null contentDescription keeps screen readers on the
                // label.
                Icon(
                    painter = painterResource(R.drawable.star_4point),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = contentColor,
                )
            }
            // Loading takes precedence over queued: when both are true, the loading text is shown.
            Text(
                text = stringResource(
                    if (isLoading) R.string.default_button_loading
                    else if (isQueued) R.string.ai_generate_btn_queued
                    else R.string.ai_generate_btn_default,
                ),
                color = contentColor,
                fontSize = 17.sp,
                fontWeight = TO0.e,
            )
        }
        // Shimmer overlay fills the button.
        ShimmerAnimations.shimmerBox(
            progress = shimmerTranslateX,
            modifier = Modifier.matchParentSize(),
        )
    }
}
