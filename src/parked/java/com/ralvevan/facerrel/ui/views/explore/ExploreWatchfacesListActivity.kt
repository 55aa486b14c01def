package com.ralvevan.facerrel.ui.views.explore

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import unnamed.BottomNavNavigator
import unnamed.BottomNavTabFactory
import unnamed.DataItemAdapterDelegate
import unnamed.DataRequest
import unnamed.FeedSortFragment
import unnamed.FlowSetupBase
import unnamed.Item
import unnamed.ItemProvider
import unnamed.ObserverWrapper
import unnamed.PopularMenuItem
import unnamed.RecentMenuItem
import unnamed.SortSpinnerPresenter
import unnamed.SpinnerRecyclerView
import unnamed.WatchfaceListDelegate

class ExploreWatchfacesListActivity : BottomNavBarActivity(), FeedSortFragment, ItemProvider {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Defaults to recent; sortFlow below copies this initial value at construction and is only
     * updated in onSortOrderChanged.
     */
    private var sortOrder = DataRequest.SortOrder.RECENT

    /**
     * Each lazy lookup is fixed at first read, so none may be read before setContentView; an early
     * read would keep null or throw.
     */
    private val recyclerView: Lazy<RecyclerView?> = lazy { findViewById(R.id.gridView) }
    private val emptyView: Lazy<View?> = lazy { findViewById(R.id.emptyView) }
    private val loadingView: Lazy<View?> = lazy { findViewById(R.id.spinningView) }
    private val recentSection: Lazy<RecentMenuItem> = lazy { findViewById(R.id.recent) }
    private val popularSection: Lazy<PopularMenuItem> = lazy { findViewById(R.id.popular) }

    private val sortFlow =
        SortSpinnerPresenter(
            this@ExploreWatchfacesListActivity,
            sortOrder,
            200
        )

    /**
     * Created on first use, from onStart or a sort change; stop is also called from onDestroy
     * after onStop.
     */
    private val impressionTracker: Lazy<FlowSetupBase> = lazy { FlowSetup(this) }

    override fun onSortOrderChanged(order: FeedSortFragment.SortOrder?) {
        // Anything but RECENT, including null, maps to POPULAR.
        sortOrder =
            if (order == FeedSortFragment.SortOrder.RECENT) DataRequest.SortOrder.RECENT
            else DataRequest.SortOrder.POPULAR

        updateSectionSelection()

        sortFlow.sortOrder = sortOrder

        impressionTracker.value.start()
    }

    override fun getFlowControllers(activity: Activity?): List<Any> {
        // Syncs the tab highlight with sortOrder before both sections are handed out as
        // controllers.
        updateSectionSelection()

        return ArrayList<Any>().apply {
            addAll(arrayListOf<Any>(recentSection.value, popularSection.value))
        }
    }

    override fun getNavigator(): BottomNavNavigator =
        BottomNavTabFactory.getBottomNavIntentController(this)

    override fun isTitleBarHidden(): Boolean = false

    override fun isBottomNavVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setBottomNavVisible(false)
        setContentView(R.layout.activity_explore_gallery)
        setTitle(R.string.app_name_explore)

        activityResultLauncher(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        impressionTracker.value.stop()
    }

    override fun onStart() {
        super.onStart()
        impressionTracker.value.start()
    }

    override fun onStop() {
        super.onStop()
        impressionTracker.value.stop()
    }

    class FlowSetup(private val activity: ExploreWatchfacesListActivity) : FlowSetupBase() {

        /**
         * Adds nothing when the grid view is absent; the empty and loading views are optional.
         */
        override fun addFlowControllers(flowControllers: ArrayList<Any>) {
            activity.recyclerView.value
                ?.let { recyclerView ->
                    SpinnerRecyclerView(activity, recyclerView).apply {
                        activity.emptyView.value?.let { view = it }
                        activity.loadingView.value?.let { spinning = it }

                        transformer =
                            DataItemAdapterDelegate(WatchfaceListDelegate(activity))

                        // A span count of 1 gives a single-column list.
                        layoutManager = GridLayoutManager(activity, 1)
                    }
                }
                ?.also {
                    // The initialized observer feeds a new ExploreWatchfacesFlow, which becomes
                    // the view of the shared sortFlow; sortFlow itself is the controller added.
                    flowControllers.add(
                            ObserverWrapper<List<Item>>(it).apply { initialize() }.run { ExploreWatchfacesFlow(this) }.let { flow -> activity.sortFlow.apply { setView(flow) } }
                    )
                }
        }
    }

    private fun updateSectionSelection() {
        recentSection.value.selected = sortOrder == DataRequest.SortOrder.RECENT
        popularSection.value.selected = sortOrder == DataRequest.SortOrder.POPULAR
    }

}
