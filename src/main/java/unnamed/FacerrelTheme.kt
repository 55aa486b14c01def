package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme around a screen's content: the Material 3 defaults. */
@Composable
fun FacerrelTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
