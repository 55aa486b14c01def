package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The top charts screen: loads the free and premium charts for the connected watch's platform and
 * shows the one of the selected tab.
 */
class TopChartsViewModel(
    private val topChartLoader: TopChartLoader,
    private val connectedDeviceProvider: ConnectedDeviceProvider,
    private val stringResolver: StringResourceResolver,
) : ViewModel() {

    enum class Tab { FREE, PREMIUM }

    sealed class TopChartViewState {
        object Loading : TopChartViewState()

        data class Loaded(val tab: Tab, val watchfaces: List<ChartInfo>) : TopChartViewState()

        data class Failure(val message: String) : TopChartViewState()
    }

    /** Where the list stood when the screen was left; the screen restores it. */
    var scrollPosition: ScrollPosition? = null

    /** The chart that the screen shows. */
    var category: Tab = Tab.FREE
        private set

    /** The screen's requests, handled in order. */
    val events = Channel<TopChartsEvent>(Channel.UNLIMITED)

    private val state = MutableStateFlow<TopChartViewState>(TopChartViewState.Loading)
    val viewState: StateFlow<TopChartViewState> = state

    private var topChart: TopChart? = null

    init {
        viewModelScope.launch {
            for (event in events) {
                when (event) {
                    TopChartsEvent.Load -> load(false)
                    TopChartsEvent.Refresh -> load(true)
                }
            }
        }
    }

    fun setTab(tab: Tab) {
        category = tab
        topChart?.let { state.value = loaded(it) }
    }

    private suspend fun load(forceRefresh: Boolean) {
        if (topChart == null || forceRefresh) state.value = TopChartViewState.Loading
        val platform = connectedDeviceProvider.connectedDeviceRepository.getWatchDevice().devicePlatform
        when (val result = topChartLoader.loadTopChart(platform, forceRefresh)) {
            is FetchResult.Success -> {
                topChart = result.value.topChart
                state.value = loaded(result.value.topChart)
            }
            is FetchResult.Failure -> state.value = TopChartViewState.Failure(stringResolver.get(result.error.key))
        }
    }

    private fun loaded(chart: TopChart) = TopChartViewState.Loaded(
        category,
        if (category == Tab.FREE) chart.freeChart else chart.premiumChart,
    )
}
