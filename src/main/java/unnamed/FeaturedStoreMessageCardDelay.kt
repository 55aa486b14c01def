package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits one second, then marks the featured store message card as visible.
 */
internal suspend fun FeaturedStoreMessageCardDelay(visibleState: MutableState<Boolean>) {
    // Cancelling the caller during the delay throws, so the card stays hidden.
    delay(1000)

    visibleState.value = true
}
