/*
 * Runs transform gesture detection for a pointer input scope, building touch slop settings from
 * the scope's view configuration and feeding the shared state and listener to the gesture block.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerGestureHandler(
   @JvmField val gestureState: GestureState,
   @JvmField val gestureListener: GestureCallbacks,
) : PointerInputEventHandler {

   override fun invoke(scope: PointerScope, continuation: SuspendContinuation<in Unit>): Any? {
      val state = this.gestureState
      val listener = this.gestureListener
      val config = TouchSlopConfig(scope.viewConfiguration)
      var result: Any? = PointerGestures.awaitGestures(scope, TransformGestureBlock(config, state, listener, null), continuation)
      val suspended = SuspensionMarker.COROUTINE_SUSPENDED
      // The suspension marker passes through unchanged so the caller resumes later; any other
      // result collapses to Unit.
      if (result !== suspended) {
         result = Unit
      }
      if (result === suspended) {
         return result
      }
      return Unit
   }
}
