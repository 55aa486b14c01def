package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tracks the presses that are still active and reports whether any of them is held down.
 */
class InteractionListCollector(
    private val list: MutableList<PressInteraction.Press>,
    private val isPressed: MutableState<Boolean>
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        when (value) {
            is PressInteraction.Press -> list.add(value)
            is PressInteraction.Release -> list.remove(value.press)
            is PressInteraction.Cancel -> list.remove(value.press)
        }
        // This is recomputed after every interaction, so overlapping presses keep isPressed true
        // until the last one is released or cancelled. Other interactions leave the list
        // unchanged.
        isPressed.value = list.isNotEmpty()
    }
}
