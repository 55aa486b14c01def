/*
 * Returns a composable lambda that shows the given text only while textState is empty.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

fun EmptyTextPlaceholder(
    text: String,
    textState: MutableState<String>
): @Composable () -> Unit = {
    if (textState.value.isEmpty()) {
        Text(text = text)
    }
}
