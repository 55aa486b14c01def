@file:JvmName("ComposeContainer")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Renders the supplied content with the given modifier
 *
 * @param modifier The Jetpack Compose modifier to apply to the container
 * @param content The composable content to be drawn
 */
@Composable
internal fun renderContent(
    modifier: Modifier?,
    content: @Composable () -> Unit,
) {
    // The policy is a single shared object, so remember needs no keys and yields the same instance
    // on every recomposition.
    val measurePolicy = remember { ContainerMeasurePolicy }
    // A null modifier falls back to the empty Modifier.
    Layout(
        content = content,
        modifier = modifier ?: Modifier,
        measurePolicy = measurePolicy
    )
}
