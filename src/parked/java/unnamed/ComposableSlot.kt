/*
 * Contract for a composable that renders a value with the given slot content.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposableSlot {
    @Composable
    fun compose(value: Any, content: SlotContent)
}
