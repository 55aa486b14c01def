/*
 * Collects a MutableInteractionSource's interactions while the calling coroutine runs, passing
 * each one to an InteractionListCollector that keeps the list of active presses and writes
 * isPressed.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

/**
 * Keeps [isPressed] in sync with the press interactions emitted by [interactionSource].
 */
class PressIsPressedCollector(
    private val interactionSource: MutableInteractionSource,
    private val isPressed: MutableState<Boolean>
) {

    suspend fun collect() {
        // A new list for each collect call, so presses from an earlier collection are not carried
        // over.
        val pressInteractions = mutableListOf<PressInteraction.Press>()
        interactionSource.interactions.collect(InteractionListCollector(pressInteractions, isPressed))
    }
}
