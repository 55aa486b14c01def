/*
 * Shows community watch faces in a one-column grid and lets the user switch between recent and
 * popular ordering through two tab items. A single CommunityWatchfacesFlowController, sortFlow, is
 * built with the initial sort and shared across the class. setSortOrder maps the chosen order,
 * refreshes both tabs' selected flags and pushes the new sort into sortFlow. FlowSetup wires the
 * grid, its empty and loading views and a transformer registry into a RecyclerController, then
 * makes sortFlow deliver into it through an ExploreWatchfacesFlow. The setup object is started in
 * onStart and after each sort change, and stopped in onStop and onDestroy.
 */
package com.ralvevan.facerrel.ui.views.explore

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import flow.FlowControl
import recycler.PresenterBuilder
import recycler.RecyclerController
import recycler.TransformerRegistry
import unnamed.ActivitySourceProvider
import unnamed.CommunityFactory
import unnamed.CommunityWatchfacesFlowController
import unnamed.CommunityWatchfacesViewTransformer
import unnamed.FeedSortFragment
import unnamed.FlowSetupBase
import unnamed.ListingQuery
import unnamed.NavigationHandler
import unnamed.NavigationHandlers
import unnamed.RecentMenuItem
import unnamed.SyncCountMenuItem

class ExploreWatchfacesListActivity : BottomNavBarActivity(), FeedSortFragment, ActivitySourceProvider {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Defaults to recent; sortFlow below copies this initial value at construction and is only
     * updated in setSortOrder.
     */
    private var sortOrder = ListingQuery.Sort.RECENT

    /**
     * Views are looked up lazily on first use, so they resolve only after setContentView; each is
     * null if the layout lacks the id.
     */
    private val recyclerView: Lazy<RecyclerView?> = lazy { findViewById(R.id.gridView) }
    private val emptyView: Lazy<View?> = lazy { findViewById(R.id.emptyView) }
    private val loadingView: Lazy<View?> = lazy { findViewById(R.id.spinningView) }
    /**
     * Both tab items are created once, so the flags set by updateSectionSelection stay on the same
     * objects that getTabItems returns.
     */
    private val recentSection: Lazy<RecentMenuItem> = lazy { RecentMenuItem(this) }
    private val popularSection: Lazy<SyncCountMenuItem> = lazy { SyncCountMenuItem(this) }

    /**
     * FlowSetup sets this controller's target, and setSortOrder changes its sort.
     */
    private val sortFlow =
        CommunityWatchfacesFlowController(
            this@ExploreWatchfacesListActivity,
            sortOrder,
            200
        )

    private val impressionTracker: Lazy<FlowSetupBase> = lazy { FlowSetup(this) }

    override fun setSortOrder(order: FeedSortFragment.SortOrder?) {
        // Any order other than RECENT, including null, maps to POPULAR; for example,
        // setSortOrder(null) selects the popular tab.
        sortOrder =
            if (order == FeedSortFragment.SortOrder.RECENT) ListingQuery.Sort.RECENT
            else ListingQuery.Sort.POPULAR

        updateSectionSelection()

        sortFlow.sort = sortOrder

        impressionTracker.value.start()
    }

    override fun getTabItems(activity: Activity): List<Any?> {
        // Refreshes the flags first so the returned items match the current sortOrder.
        updateSectionSelection()

        return ArrayList<Any>().apply {
            addAll(arrayListOf<Any>(recentSection.value, popularSection.value))
        }
    }

    override fun getNavigationHandler(): NavigationHandler? =
        NavigationHandlers.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setNavBarVisible(false)
        // Must come before any use of the lazy view fields, which read from this layout.
        setContentView(R.layout.activity_explore_gallery)
        setTitle(R.string.app_name_explore)

        setComponentProvider(this)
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
         * Adds no controller when the grid view is missing, so sortFlow gets no target from this
         * setup.
         */
        override fun addFlowControllers(flowControllers: ArrayList<FlowControl>) {
            activity.recyclerView.value
                ?.let { recyclerView ->
                    RecyclerController(activity, recyclerView, false).apply {
                        activity.emptyView.value?.let { errorView = it }
                        activity.loadingView.value?.let { placeholderView = it }

                        // Registers the transformer under key 0, the same key that is passed to
                        // the Presenter below.
                        setRegistry(TransformerRegistry.MapBased(hashMapOf(0 to CommunityWatchfacesViewTransformer(CommunityFactory()))))

                        // A span count of 1 makes the grid a single column.
                        recyclerView.layoutManager = GridLayoutManager(activity, 1)
                    }
                }
                ?.also {
                    // The initialized list feeds a new ExploreWatchfacesFlow, which becomes
                    // the target of the shared sortFlow; sortFlow itself is the controller added.
                    flowControllers.add(
                            it.apply { initialize() }.run { ExploreWatchfacesFlow(PresenterBuilder.Presenter(this, 0)) }.let { flow -> activity.sortFlow.apply { setTarget(flow) } }
                    )
                }
        }
    }

    private fun updateSectionSelection() {
        // Exactly one tab ends up selected, since sortOrder only ever holds RECENT or POPULAR.
        recentSection.value.selected = sortOrder == ListingQuery.Sort.RECENT
        popularSection.value.selected = sortOrder == ListingQuery.Sort.POPULAR
    }

}
