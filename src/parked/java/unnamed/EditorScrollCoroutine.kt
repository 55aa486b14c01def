/*
 * When enabled, visible and showEditor are all true, collects a snapshot flow of the list state
 * into EditorScrollCollector.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class EditorScrollCoroutine(
    private val enabled: Boolean,
    private val visible: Boolean,
    private val showEditor: MutableState<Boolean>,
    private val scrollState: StorefrontRepository,
) {
    suspend fun run(scope: CoroutineScope) {
        // The three conditions are checked only once, at the start. Collection then continues
        // until the coroutine is cancelled.
        if (enabled && visible && showEditor.value) {
            snapshotFlow(ListStateReader(scrollState, 0))
                .collect(EditorScrollCollector(scrollState))
        }
    }
}
