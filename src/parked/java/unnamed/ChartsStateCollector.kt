/*
 * collectState suspends while collecting, handing each emitted view model ui state to a
 * ChartsStateSink.
 */
package unnamed

import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

class ChartsStateCollector(
    private val fragment: TopChartsFragment
) {
    suspend fun collectState() {
        fragment.viewModel.uiState.collect(
            ChartsStateSink(fragment)
        )
    }
}
