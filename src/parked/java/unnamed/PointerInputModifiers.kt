/*
 * Builds pointer input modifiers: one without a key, plus extensions that chain a keyed modifier
 * onto an existing Modifier2 with one or two keys.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

object PointerInputModifiers {
  fun pointerInput(
    block: PointerInputEventHandler,
  ): SuspendingPointerInputModifier = SuspendingPointerInputModifier(null, null, block)

  fun Modifier2.pointerInputWithKey(
    key: Any?,
    block: PointerInputEventHandler,
  ): Modifier2 {
    // With a single key, the second key slot is passed as null.
    return this then KeyedPointerInputModifier(key, null, block, 6)
  }

  fun Modifier2.pointerInputWithKeys(
    key1: Any?,
    key2: Any?,
    block: PointerInputEventHandler,
  ): Modifier2 {
    return this then KeyedPointerInputModifier(key1, key2, block, 4)
  }

  /**
   * Shared pointer event data with an empty list and a null second field.
   */
  val emptyModifier: PointerEventData = PointerEventData(emptyList(), null)
}
