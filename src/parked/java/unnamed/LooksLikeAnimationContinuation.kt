/*
 * Copies the animation state's current visibility into the given Compose state each time run is
 * called.
 */
package unnamed

import androidx.compose.runtime.MutableState

class LooksLikeAnimationContinuation(
    val animationState: LooksLikeAnimationState,
    val visibleState: MutableState<Boolean>,
) {
    fun run() {
        visibleState.value = animationState.isVisible.value
    }
}
