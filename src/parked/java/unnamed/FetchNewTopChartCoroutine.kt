/*
 * Loads the enabled chart feature flag, then loads charts without resetting them.
 */
package unnamed

class FetchNewTopChartCoroutine(
    val viewModel: TopChartsViewModel
) {
    suspend fun run() {
        with(viewModel) {
            featureFlagUseCase.load(TopChartsViewModel.ChartFlag.Enabled)
            loadCharts(reset = false)
        }
    }
}
