/*
 * A view model that, on creation, starts collecting the watchface flow for watchfaceId.
 */
package unnamed

import kotlinx.coroutines.flow.collect

class WatchfaceViewModel(
    val watchfaceId: String,
    val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    val stringResolver: StringResolver,
) : BaseViewModel() {

    val events: MutableSharedFlow<State> = MutableSharedFlow()

    init {
        launch {
            // collect() with no action only drives the upstream flow, and the values it emits are
            // dropped.
            fetchWatchfaceByIdUseCase.getWatchfaceByIdFlow(watchfaceId).collect()
        }
    }

    override fun onCleared() {
    }

    sealed class State {
        class Loading : State()

        object Idle : State()

        class Failed : State()
    }
}
