/*
 * Shows the explore screen as one RecyclerView whose rows come from several sections, each tied to
 * an item transformer and a view type. onCreateView finds the list, placeholder and error views
 * and creates their helpers. createFlowControllers registers the transformers in a map-based
 * registry keyed by view type, wraps the list in a RecyclerController and feeds per-section
 * presenters from flow controllers through RecyclerFlowTarget. A local broadcast receiver for
 * bottom-bar clicks lives from onCreate to onDestroy, and the first visible row is saved and
 * restored with the instance state.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import flow.FlowControl
import flow.FlowFragment
import flowtargets.RecyclerFlowTarget
import providers.ItemTransformerProvider
import providers.ItemViewTypeProvider
import recycler.ItemTransformer
import recycler.PresenterBuilder
import recycler.RecyclerController
import recycler.TransformerRegistry
import staticflow.StaticFlowController
import unnamed.AnalyticsTracker
import unnamed.CategoriesFactory
import unnamed.CategoriesFlowController
import unnamed.CategoriesViewTransformer
import unnamed.CollectionsFactory
import unnamed.CollectionsFlowController
import unnamed.CollectionsHeaderViewTransformer
import unnamed.CollectionsViewTransformer
import unnamed.CommunityFactory
import unnamed.CommunityWatchfacesFlowController
import unnamed.CommunityWatchfacesViewTransformer
import unnamed.ErrorHelper
import unnamed.FeaturedSection
import unnamed.FeaturedSectionInitializer
import unnamed.FeaturedUsersFactory
import unnamed.FeaturedUsersViewTransformer
import unnamed.ListingQuery
import unnamed.PlaceholderHelper
import unnamed.ScreenSection
import unnamed.ScreenSectionProvider
import unnamed.SectionHelper

/**
 * Besides hosting the list, the fragment answers getScreenSections for ScreenSectionProvider,
 * handing out at most one featured section.
 */
class ExploreFragment : FlowFragment(), ScreenSectionProvider {

    /**
     * Set in onCreateView and null before it; createFlowControllers copies it to a local and
     * builds nothing for the list while it is null.
     */
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var placeholderView: View? = null
    @JvmField
    var errorView: View? = null
    /**
     * First visible row index, written in onSaveInstanceState and read back from the bundle in
     * onViewStateRestored; starts at 0.
     */
    @JvmField
    var scrollPosition = 0
    @JvmField
    var placeholderHelper: PlaceholderHelper? = null
    @JvmField
    var errorHelper: ErrorHelper? = null

    /**
     * Each viewType is both the key of a transformer in the registry map and the view type a
     * section's presenter reports, so the numbers must stay distinct: a repeat would make the
     * later map put replace the earlier transformer. Declaration order is not numeric order;
     * FEATURED_USERS is listed second but uses 4.
     */
    enum class SectionType(val viewType: Int) {
        CATEGORIES(0),
        FEATURED_USERS(4),
        COMMUNITY_WATCHFACES(1),
        COLLECTIONS_HEADER(2),
        COLLECTIONS(3)
    }

    // Key under which the scroll position is saved.
    @JvmField
    val scrollPositionKey = "ScrollPosition"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_explore, container, false)
        return if (rootView != null) {
            // The layout must contain home_recyclerview as a RecyclerView, because this unchecked
            // cast throws otherwise.
            recyclerView = rootView.findViewById<View>(R.id.home_recyclerview) as RecyclerView
            // A LinearLayoutManager is required here, since onSaveInstanceState casts the layout
            // manager to that type.
            recyclerView!!.layoutManager = LinearLayoutManager(rootView.context)
            placeholderView = rootView.findViewById(R.id.home_recyclerview_placeholder)
            errorView = rootView.findViewById(R.id.home_recyclerview_error)

            // Initialize placeholder helper.
            placeholderHelper = PlaceholderHelper(rootView)
            placeholderHelper?.refresh()

            // Initialize error helper.
            errorHelper = ErrorHelper(rootView)
            errorHelper?.refresh()
            rootView
        } else {
            null
        }
    }

    /**
     * Called again whenever controllers are rebuilt. With no context, or before onCreateView() has set
     * recyclerView, the list stays empty, though transformers are still built.
     */
    override fun createFlowControllers(flowControllers: MutableList<FlowControl>) {
        // activity is null while the fragment is detached; both the logging branch and the check
        // before building the RecyclerController depend on it.
        val context = activity
        if (context == null) {
            // If Fragment isn't attached to a Context, we cannot add FlowControllers.
            Log.w(
                ExploreFragment::class.java.simpleName,
                "Failed to create FlowControllers, context was null; no data will be shown."
            )
        } else {
            Log.w(
                ExploreFragment::class.java.simpleName,
                "Recreating FlowControllers..."
            )
        }

        // Initialize section transformers.
        val sectionKtxHelper = SectionHelper(0)
        // The transformers and the registry are built on every call, even when there is no context
        // or list to attach them to.
        val strF = FeaturedUsersViewTransformer(featuredUsersFactory)
        val strC = CollectionsViewTransformer(collectionsFactory, sectionKtxHelper)
        val strB = CommunityWatchfacesViewTransformer(communityFactory)
        val strA = CategoriesViewTransformer(categoriesFactory)
        val strHeaderC = CollectionsHeaderViewTransformer()

        // Create a ViewTransformerManager.
        val map = HashMap<Int, Any>()
        // Example: SectionType.COLLECTIONS.viewType is 3, so key 3 maps to strC, and the
        // COLLECTIONS presenter later reports view type 3 and so resolves to that same
        // transformer.
        map[SectionType.FEATURED_USERS.viewType] = strF
        map[SectionType.COLLECTIONS.viewType] = strC
        map[SectionType.COMMUNITY_WATCHFACES.viewType] = strB
        map[SectionType.CATEGORIES.viewType] = strA
        map[SectionType.COLLECTIONS_HEADER.viewType] = strHeaderC
        // One registry instance is shared by the RecyclerController and by every presenter built
        // below.
        val manager = TransformerRegistry.MapBased(map)

        // Create the section controllers and hand them to their flow controllers.
        val recyclerView = this.recyclerView
        if (context != null && recyclerView != null) {
            val layoutHelper = RecyclerController(context, recyclerView, false)
            placeholderView?.let { layoutHelper.placeholderView = it }
            errorView?.let { layoutHelper.errorView = it }
            // This method runs again on each rebuild against the same RecyclerView, so the count
            // check keeps another divider decoration from being added every time.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            layoutHelper.setRegistry(manager)
            layoutHelper.initialize()
            // All presenters share layoutHelper and manager, so their rows land in one list; each
            // flow controller below then feeds its presenter through a RecyclerFlowTarget.
            val ctlF = sectionPresenter(layoutHelper, manager, SectionType.FEATURED_USERS, strF)
            val ctlC = sectionPresenter(layoutHelper, manager, SectionType.COLLECTIONS, strC)
            val ctlB = sectionPresenter(layoutHelper, manager, SectionType.COMMUNITY_WATCHFACES, strB)
            val ctlA = sectionPresenter(layoutHelper, manager, SectionType.CATEGORIES, strA)
            val ctlHeader = sectionPresenter(layoutHelper, manager, SectionType.COLLECTIONS_HEADER, strHeaderC)

            // Create flow controllers.
            val collectionsFlowController = CollectionsFlowController(context)
            collectionsFlowController.setTarget(RecyclerFlowTarget(ctlC))
            val communityFlowController = CommunityWatchfacesFlowController(
                context,
                ListingQuery.Sort.RECENT,
                10
            )
            communityFlowController.setTarget(RecyclerFlowTarget(ctlB))
            val categoryFlowController = CategoriesFlowController(context)
            categoryFlowController.setTarget(RecyclerFlowTarget(ctlA))
            // The header row is driven by a StaticFlowController rather than one of the
            // context-based controllers used for the other sections.
            val headerFlowController: FlowControl = StaticFlowController(true)
            headerFlowController.setTarget(RecyclerFlowTarget(ctlHeader))
            // Only the controllers appended here reach the caller; when context or recyclerView
            // was null, flowControllers is left as it was passed in.
            flowControllers.add(communityFlowController)
            flowControllers.add(categoryFlowController)
            flowControllers.add(collectionsFlowController)
            flowControllers.add(headerFlowController)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize BottomNavBar item click receiver.
        val context = context
        // With no context no receiver is registered, so bottom-bar clicks go unheard for this
        // instance.
        if (context != null) {
            // onDestroy() must unregister this same scrollResetReceiver.value, and the action
            // string must match what the sender broadcasts.
            LocalBroadcastManager.getInstance(context).registerReceiver(scrollResetReceiver.value,
                    IntentFilter("BottomNavBareventNavBarItemClicked")
            )
        }

        // The explore tab is reported to analytics when it is created in the bottom-bar screen.
        val activity: Activity? = activity
        // Only a BottomNavBarActivity host triggers the event, and the safe call skips logging
        // when getInstance returns null.
        if (activity is BottomNavBarActivity) {
            AnalyticsTracker.getInstance(activity)?.logEvent("target_explore", null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = context
        if (context != null) {
            // Matches the registration in onCreate(). With no context nothing is unregistered.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scrollResetReceiver.value)
        }
    }

    /**
     * Helpers are stopped here and refreshed in onStart() and onResume(). The null checks cover
     * calls made before onCreateView() created them.
     */
    override fun onStop() {
        super.onStop()
        if (placeholderHelper != null) {
            placeholderHelper!!.stop()
        }
        if (errorHelper != null) {
            errorHelper!!.stop()
        }
    }

    override fun onStart() {
        super.onStart()
        // The sections load anew each time the screen shows.
        startFlows()
        if (placeholderHelper != null) {
            placeholderHelper!!.refresh()
        }
        if (errorHelper != null) {
            errorHelper!!.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        if (placeholderHelper != null) {
            placeholderHelper!!.refresh()
        }
        if (errorHelper != null) {
            errorHelper!!.refresh()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // cast context to our owner Activity
        val actionBar = context as? ComponentToolbarActivity ?: return
        // A host that is not a ComponentToolbarActivity returns early above and its toolbar is
        // left untouched; otherwise the home title is set and the toolbar is shown.
        actionBar.setToolbarTitle(context.getString(R.string.fragment_home_title))
        actionBar.showToolbar()
    }

    override fun getScreenSections(activity: Activity?): List<ScreenSection> {
        // Reading featuredSection.value runs FeaturedSectionInitializer on the first call only; a
        // null result yields an empty list, anything else a list of exactly one section.
        val section = featuredSection.value
        return if (section != null) mutableListOf<ScreenSection>(section) else ArrayList<ScreenSection>()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Expects the view to exist: with recyclerView null, the cast of null to
        // LinearLayoutManager throws. With rows 0 to 2 scrolled above the top, 3 is saved; an
        // empty list gives RecyclerView.NO_POSITION, which is -1.
        scrollPosition =
            (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        outState.putInt(scrollPositionKey, scrollPosition)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle, as on a first creation, leaves scrollPosition unchanged.
        if (savedInstanceState == null) {
            return
        }

        // Restore saved values.
        scrollPosition = savedInstanceState.getInt(scrollPositionKey)
    }

    /** The presenter that shows a section's data as rows of its view type, drawn by [transformer]. */
    private fun sectionPresenter(
        controller: RecyclerController,
        registry: TransformerRegistry,
        type: SectionType,
        transformer: ItemTransformer<*>,
    ): PresenterBuilder.Presenter {
        // The same type.viewType goes into both providers, so the view type the presenter reports
        // matches the key under which the registry holds this transformer.
        val builder = PresenterBuilder(registry, controller)
        builder.viewType = ItemViewTypeProvider(type.viewType)
        builder.transformer = ItemTransformerProvider(transformer, type.viewType)
        return builder.build()
    }

    /**
     * Built on first read, in getScreenSections, by an initializer given this fragment; Kotlin's
     * default lazy synchronizes that first run, and the result may be null.
     */
    @JvmField
    val featuredSection: Lazy<FeaturedSection?> =
        lazy(
            FeaturedSectionInitializer(this)
        )
    /**
     * The factories are created with the fragment and reused by the transformers that each
     * createFlowControllers call rebuilds.
     */
    @JvmField
    val featuredUsersFactory: FeaturedUsersFactory =
        FeaturedUsersFactory()
    @JvmField
    val collectionsFactory: CollectionsFactory =
        CollectionsFactory()
    @JvmField
    val communityFactory: CommunityFactory =
        CommunityFactory()
    @JvmField
    val categoriesFactory: CategoriesFactory =
        CategoriesFactory()

    /**
     * Created lazily on its first read in onCreate; the receiver is handed a reference to this
     * fragment.
     */
    @JvmField
    val scrollResetReceiver: Lazy<BroadcastReceiver> =
        lazy {
            BottomNavBarNavigatedReceiver(this)
        }
}
