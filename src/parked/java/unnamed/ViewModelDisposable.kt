/*
 * Effect result that calls launchAsyncDefault on its view model when disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class ViewModelDisposable(private val viewModel: MainViewModel2) : DisposableEffectResult {
    override fun dispose() { viewModel.launchAsyncDefault() }
}
