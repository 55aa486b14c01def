package unnamed

/**
 * Data structure to store a scroll position and the current top chart type.
 */
data class TopChartNavigationState(
        val scrollPositionY: Int,
        val currentTopChartType: TopChartsViewModel.ChartType
)
