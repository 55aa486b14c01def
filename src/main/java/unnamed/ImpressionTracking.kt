package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import kotlin.time.Duration.Companion.seconds

// Impression tracking: a modifier that tracks whether the element is visible and reports
// [onImpression] from an effect keyed on the key, the tracked flag and the visibility.

val zero = 0

val oneSecond = 1.seconds

@Composable
fun Modifier.rememberImpressionTracked(
    key: String,
    tracked: Boolean = true,
    onImpression: () -> Unit,
): Modifier {
    // The effect calls the latest lambda without restarting when only onImpression changes.
    val currentOnImpression = rememberUpdatedState(onImpression)
    // A new key starts invisible again, so each key can report its own impression.
    val visibleState = remember(key) { mutableStateOf(false) }
    val setVisible: (Boolean) -> Unit = remember(visibleState) { { visibleState.value = it } }
    val modifier = revealVisibilityModifier(key, tracked, setVisible)
    // Restarts on every change of key, tracked or visibility, so each time the element turns
    // visible while tracked it reports once more.
    LaunchedEffect(key, tracked, visibleState.value) {
        if (tracked && visibleState.value) {
            currentOnImpression.value()
        }
    }
    return modifier
}
