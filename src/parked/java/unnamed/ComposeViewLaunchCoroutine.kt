/*
 * Starts the watchface selection coroutine in the fragment's view model scope and returns without
 * waiting for it to finish.
 */
package unnamed

import kotlinx.coroutines.launch

class ComposeViewLaunchCoroutine(private val fragment: LooksSelectWatchfaceFragment) {
    suspend operator fun invoke() {
        val viewModel: LooksSelectWatchfaceViewModel = fragment.viewModelLazy.value
        viewModel.scope.launch { LooksSelectWatchfaceCoroutine(viewModel).invoke() }
    }
}
