/*
 * Emits the Loading view state first, then asks the view model to load the top chart.
 */
package unnamed

class FetchTopChartCoroutine(val viewModel: TopChartsViewModel) {
    suspend fun run() {
        viewModel.viewStates.send(TopChartsViewModel.ViewState.Loading)
        viewModel.loadTopChart(false)
    }
}
