package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the featured store (either of its fragments) is on screen: the fragments set
 * isFacerRelVisible as they start and stop, then call activateObserver, which hands the flag on to
 * observers of [visible].
 */
class LifecycleTracker {
    var isFacerRelVisible: Boolean = false

    private val visibleState = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = visibleState

    fun activateObserver() {
        visibleState.value = isFacerRelVisible
    }
}
