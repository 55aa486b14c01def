/*
 * Collects two view model flows in parallel while the fragment's view lifecycle is at least
 * RESUMED, and cancels both when it drops below that state. Each view state dismisses the host
 * activity if the user is logged out. It then stores the state on the coordinator, refreshes the
 * UI and runs the selection limit check. A deletion result notifies the fragment's deletion
 * listener only when it is Route2.Initial. Each nested class wraps a single step and passes the
 * coordinator down.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WatchboxDeletionObserver(
    private val menuController: WatchboxDeletionCoordinator
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val view = menuController.fragment.viewLifecycleOwner
        // The block is cancelled below RESUMED and started again on each return, so every resume
        // begins fresh collections.
        view.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            DeletionObserveScope(menuController).invoke(this)
        }
    }

    private class DeletionObserveScope(private val menuController: WatchboxDeletionCoordinator) {
        suspend fun invoke(scope: CoroutineScope) {
            // Separate launches keep one endless collect from blocking the other, and both are
            // children of the lifecycle scope, so they stop with it.
            scope.launch {
                DeletionDialogCollector(menuController).invoke()
            }

            scope.launch {
                DeletionResultObserver(menuController).invoke()
            }
        }

        private class DeletionDialogCollector(private val menuController: WatchboxDeletionCoordinator) {
            suspend fun invoke() {
                val stateFlow = menuController.viewModel.viewState()
                stateFlow.collect(DeletionStateCollector(menuController))
            }

            private class DeletionStateCollector(
                private val menuController: WatchboxDeletionCoordinator
            ) : FlowCollector<WatchboxRootViewState> {
                override suspend fun emit(value: WatchboxRootViewState) {
                    val state = value
                    // The dismiss does not end this emission; the state is still stored and the
                    // calls below still run. A null hostActivity skips the dismiss.
                    if (!state.isUserLoggedIn) {
                        menuController.hostActivity?.dismiss()
                    }
                    // The state is stored first, so refreshUi and onSelectionLimitReached run
                    // after the coordinator holds the newest state.
                    menuController.selectionState = state
                    menuController.refreshUi()
                    menuController.onSelectionLimitReached()
                }
            }
        }

        private class DeletionResultObserver(private val menuController: WatchboxDeletionCoordinator) {
            suspend fun invoke() {
                val stateFlow = menuController.viewModel.deletionResults
                stateFlow.collect(DeletionResultCollector(menuController))
            }

            private class DeletionResultCollector(
                private val menuController: WatchboxDeletionCoordinator
            ) : FlowCollector<Route2> {
                override suspend fun emit(value: Route2) {
                    val result = value
                    // Any other Route2 value is ignored, and a null deletionListener also skips
                    // the call.
                    if (result is Route2.Initial) {
                        menuController.fragment.deletionListener?.onDeletionEvent()
                    }
                }
            }
        }
    }
}
