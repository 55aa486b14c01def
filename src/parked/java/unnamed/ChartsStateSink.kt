/*
 * Applies each TopChartsViewModel view state to the fragment's binding and adapter. Every branch
 * stores the state on the fragment and stops the refresh indicator, then chooses which of the
 * progress view and list is shown. A Loaded state builds the adapter items, restores a saved
 * scroll position if there is one, and stops the load trace for its chart type.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import unnamed.TopChartsViewModel.ViewState
import unnamed.TopChartsViewModel.ViewState.Error
import unnamed.TopChartsViewModel.ViewState.Loaded
import unnamed.TopChartsViewModel.ViewState.Loading

class ChartsStateSink(val fragment: TopChartsFragment) : SuspendConsumer<ViewState> {

    override suspend fun accept(value: ViewState) {
        val binding = fragment.binding
        when (value) {
            is Loading -> {
                fragment.viewModelFactory = Loading
                binding.chartsLoadingIndicatorContainer.isRefreshing = false
                binding.contentProgress.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            is Error -> {
                fragment.viewModelFactory = value
                binding.chartsLoadingIndicatorContainer.isRefreshing = false
                binding.contentProgress.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
            is Loaded -> {
                fragment.viewModelFactory = value

                // update the fragment state
                binding.chartsLoadingIndicatorContainer.isRefreshing = false
                binding.contentProgress.visibility = View.GONE
                // The list is kept INVISIBLE rather than GONE until the scroll position is
                // restored or shown below.
                binding.recyclerView.visibility = View.INVISIBLE

                // build out the chart items
                val chartItems: MutableList<ChartItems> = value.watchFaces.mapTo(ArrayList()) { chartItem ->
                    ChartItems.ChartItem(
                        watchFaceChartEntry = chartItem,
                        chartTimestamp = value.chartTimestamp
                    )
                }
                val headerItem = ChartItems.HeaderItem
                // The header goes at index 0, so three watch faces become four items with chart
                // entries at positions 1 to 3.
                chartItems.add(0, headerItem)

                // update the adapter
                with(chartItems.toMutableList()) {
                    fragment.adapter.apply {
                        chartType = value.chartType
                        notifyItemChanged(0)
                        updateItems(this@with)
                    }
                }

                // restore previous RecyclerView Position
                val previousScrollState = fragment.viewModel.lastRecyclerViewState
                if (previousScrollState != null) {
                    previousScrollState.let {
                        binding.recyclerView.layoutManager?.let {
                            // The 100 ms delay lets the list lay out before ScrollToPositionTask
                            // runs. If the layout manager is null, nothing is posted and the list
                            // stays INVISIBLE in this method.
                            binding.recyclerView.postDelayed(
                                ScrollToPositionTask(it, previousScrollState, fragment),
                                100
                            )
                        }
                    }
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                }

                // milestone the performance traces for fetching the top charts list
                when (value.chartType) {
                    TopChartsViewModel.ChartType.FREE -> fragment.freeLoadTrace?.stop()
                    TopChartsViewModel.ChartType.PREMIUM -> fragment.premiumLoadTrace?.stop()
                    else -> {}
                }
            }
        }
    }
}
