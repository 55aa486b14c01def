/*
 * Tears down a dictation host's effect: on dispose it stops lifecycle observation, detaches the
 * view model, then releases the host, in that order.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class ListenerDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val viewModel: DictationViewModel,
    private val host: EditorHost
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        viewModel.detach()
        host.release()
    }
}
