package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** A view model whose work runs in [scope] and that refreshes itself on each tick. */
abstract class BaseController : ViewModel() {
    // The coroutine scope bound to this controller
    val scope: CoroutineScope get() = viewModelScope

    /**
     * Final, so every tick reaches onUpdate. Subclasses override onUpdate, not this.
     */
    fun onTick() {
        onUpdate()
    }

    open fun onAfterFrame() {}

    // Abstract: subclasses must implement it
    abstract fun onUpdate()
}
