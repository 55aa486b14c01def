/*
 * Declares a listener interface whose single event callback is composable.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Receives events.
 */
interface EventListener3 {
  @Composable
  fun onEvent(event: Event)
}
