/*
 * Renders the given content inside a Box placed in a Row with weight 1, styled with
 * LayoutConstants.itemStyle. The box is aligned to the row's top and places its content at the top
 * start.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class WeightedBoxLambda(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = ModifierExtensions.styled(
                Modifier
                    .weight(
                        weight = 1f,
                        fill = false,
                    ),
                LayoutConstants.itemStyle,
            ).align(Alignment.Top),
            contentAlignment = Alignment.Companion.TopStart,
            propagateMinConstraints = false,
            content = { content() },
        )
    }
}
