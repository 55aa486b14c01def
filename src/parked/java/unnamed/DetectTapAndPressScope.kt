/*
 * Runs a loop, one pass per gesture, that consumes the first down and the matching up, drives a
 * shared press scope through reset, press and then release or cancel, and reports completed taps.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * For each gesture, resets [pressScope], reports the press to [onPress] and then either
 * cancels the press or releases it and reports the tap to [onTap].
 */
internal class DetectTapAndPressScope(
    private val pointerInputScope: PointerInputScope,
    private val onPress: suspend PressGestureScope.(Offset) -> Unit,
    private val onTap: (Offset) -> Unit,
    private val pressScope: PressGestureScopeImpl,
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        pointerInputScope.awaitEachGesture {
            // Launched undispatched so the reset begins immediately, before the down is awaited;
            // each later launch is handed this job.
            val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                pressScope.reset()
            }
            val down = awaitFirstDown()
            down.consume()
            // A NoPressGesture handler is matched by identity, so no press coroutine is launched
            // for it.
            if (onPress !== NoPressGesture) {
                scope.launchAwaitingReset(resetJob) {
                    pressScope.onPress(down.position)
                }
            }
            val up = waitForUpOrCancellation(PointerEventPass.Main)
            // Null means the gesture was cancelled, for example consumed elsewhere or moved out of
            // bounds, so no tap is reported.
            if (up == null) {
                scope.launchAwaitingReset(resetJob) {
                    pressScope.cancel()
                }
            } else {
                up.consume()
                scope.launchAwaitingReset(resetJob) {
                    pressScope.release()
                }
                onTap.invoke(up.position)
            }
        }
    }
}
