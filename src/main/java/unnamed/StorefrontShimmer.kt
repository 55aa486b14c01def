/*
 * Draws loading placeholders for a storefront section, a title bar above four square tiles, all
 * painted with one animated gradient brush. createShimmerBrush must be called inside composition,
 * because it remembers an infinite transition. Its brush is then passed into ShimmerBox, which
 * hands it to every ShimmerBackground. Because every placeholder shares that one brush, the
 * highlight sweeps across all of them in step.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object StorefrontShimmer {
    /**
     * The gradient runs base, highlight, base, so a light band sits between two darker edges.
     */
    private val baseColor = Color(0xFFE6E8EB)
    private val highlightColor = Color(0xFFF7F8F9)

    @Composable
    fun createShimmerBrush(): Brush {
        // The transition is remembered across recompositions, so the sweep keeps running; the
        // brush is rebuilt each time offset changes.
        val transition = rememberInfiniteTransition(label = "storefront-shimmer")
        // Offset moves linearly from 0 to 1200 over 1200 ms, about 1 px per ms, then jumps back to
        // 0.
        val offset by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1_200f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1_200, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "storefront-shimmer-offset",
        )

        // The gradient spans 240 px diagonally and ends at (offset, offset). At offset 600 it runs
        // from (360, 360) to (600, 600), with the highlight near (480, 480); outside that span the
        // edge colour is used.
        return Brush.linearGradient(
            colors = listOf(baseColor, highlightColor, baseColor),
            start = Offset(offset - 240f, offset - 240f),
            end = Offset(offset, offset),
        )
    }

    @Composable
    fun ShimmerBackground(
        brush: Brush,
        shape: Shape,
        modifier: Modifier = Modifier,
    ) {
        // Clipping comes before background, so the brush fills only the given shape.
        Box(
            modifier = modifier.clip(shape).background(brush = brush),
        )
    }

    @Composable
    fun ShimmerBox(
        shimmerBrush: Brush,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp, top = 16.dp, bottom = 8.dp),
        ) {
            // This is the title placeholder, 184 by 20 dp, inset 16 dp to the left.
            ShimmerBackground(
                brush = shimmerBrush,
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(184.dp)
                    .height(20.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // placeholder row of tiles; scrolling is disabled while loading
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 8.dp, end = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false,
            ) {
                // A fixed four tiles are drawn, each 120 dp square, spaced 8 dp apart.
                items(count = 4) {
                    ShimmerBackground(
                        brush = shimmerBrush,
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier.size(120.dp),
                    )
                }
            }
        }
    }
}
