package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Triggers [onVisible] after the dwell delay when enabled and [visibleState] is true.
 */
suspend fun VisibilityDelayEffect(
    enabled: Boolean,
    visibleState: MutableState<Boolean>,
    onVisible: MutableState<() -> Unit>
) {
    if (!enabled) return
    if (!visibleState.value) return
    // delay is cancellable, so cancelling the caller here stops onVisible from running.
    delay(AnalyticsConfig.DWELL_TIME_MS)
    // The callback is read after the delay, so its latest value is invoked.
    onVisible.value()
}
