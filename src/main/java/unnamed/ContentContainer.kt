/*
 * Lays out content in a width-capped box: a full-size outer Box places the inner Box according to
 * contentAlignment, and the inner Box fills the width up to MaxContentWidth, pads each side and
 * aligns content to its top start.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Padding is applied inside this cap, so content gets at most 420 − 2 × 16 = 388 dp of width.
 */
val MaxContentWidth = 420.dp

@Composable
fun ContentContainer(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopCenter,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = contentAlignment
    ) {
        // The caller's modifier applies only to this inner Box, ahead of the width cap and
        // padding.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .widthIn(max = MaxContentWidth)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
