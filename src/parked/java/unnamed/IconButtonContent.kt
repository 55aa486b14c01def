/*
 * Shows an icon button that runs the given callback on click, with shared hint content.
 */
package unnamed

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun IconButtonContent(
    content: () -> Unit
) {
    IconButton(
        onClick = {
            content()
        },
        content = TagScreenContent.tagHintContent
    )
}
