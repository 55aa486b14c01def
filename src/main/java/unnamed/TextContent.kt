/*
 * Wraps a fixed string and renders it as a Material Text composable.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TextContent(val text: String) {
    @Composable
    fun Content() {
        Text(text = text)
    }
}
