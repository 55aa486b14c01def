package unnamed

/**
 * Where the top charts list stood, and in which chart, when the screen was left.
 */
data class ScrollPosition(val position: Int, val category: TopChartsViewModel.Tab)
