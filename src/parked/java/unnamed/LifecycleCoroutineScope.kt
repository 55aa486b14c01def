/*
 * Coroutine scope that exposes a lifecycle; launchBlock starts the given block as a new coroutine
 * in this scope.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class LifecycleCoroutineScope : CoroutineScope {

    abstract val lifecycle: Lifecycle

    @LifecycleMarker
    fun launchBlock(block: suspend CoroutineScope.() -> Unit) {
        launch { block() }
    }
}
