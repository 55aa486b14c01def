package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar
import unnamed.Af1
import unnamed.AnalyticsTarget
import unnamed.AnalyticsTracker
import unnamed.CardItemDecorationFactory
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
import unnamed.FactoryContainer
import unnamed.FeaturedSection
import unnamed.FeaturedSectionInitializer
import unnamed.FeaturedUsersFactory
import unnamed.FeaturedUsersViewTransformer
import unnamed.FlowController
import unnamed.FlowFragment
import unnamed.ListingQuery
import unnamed.N91
import unnamed.Pa1
import unnamed.PlaceholderHelper
import unnamed.RecyclerLayoutHelper
import unnamed.ScreenSection
import unnamed.ScreenSectionProvider
import unnamed.SectionFlowListener
import unnamed.SectionHelper
import unnamed.StaticFlowController
import unnamed.ToolbarHost
import unnamed.ViewTransformerManager
import java.util.Date

class ExploreFragment : FlowFragment(), ScreenSectionProvider {

    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var placeholderView: View? = null
    @JvmField
    var errorView: View? = null
    @JvmField
    var scrollPosition = 0
    @JvmField
    var placeholderHelper: PlaceholderHelper? = null
    @JvmField
    var errorHelper: ErrorHelper? = null

    /**
     * viewType values are keys into the ViewTransformerManager map, not ordinals; they must stay
     * unique, because a repeated value overwrites the earlier transformer.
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

    override fun Y(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses attachToRoot false. A null result makes this return null and leaves every view
        // field unset.
        val rootView = inflater.inflate(R.layout.fragment_explore, container, false)
        return if (rootView != null) {
            // The cast throws if the layout lacks a RecyclerView with this id.
            recyclerView = rootView.findViewById<View>(R.id.home_recyclerview) as RecyclerView
            placeholderView = rootView.findViewById(R.id.home_recyclerview_placeholder)
            errorView = rootView.findViewById(R.id.home_recyclerview_error)

            // Initialize placeholder helper.
            placeholderHelper = PlaceholderHelper(rootView)
            placeholderHelper!!.refresh()

            // Initialize error helper.
            errorHelper = ErrorHelper(rootView)
            errorHelper!!.refresh()
            rootView
        } else {
            null
        }
    }

    /**
     * Called again whenever controllers are rebuilt. With no context, or before Y() has set
     * recyclerView, the list stays empty, though transformers are still built.
     */
    override fun createFlowControllers(flowControllers: ArrayList<FlowController>) {
        val context = z()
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
        // Transformers share the fragment's factory fields, so a rebuild reuses the same
        // factories.
        val strF = FeaturedUsersViewTransformer(featuredUsersFactory)
        val strC = CollectionsViewTransformer(collectionsFactory, sectionKtxHelper)
        val strB = CommunityWatchfacesViewTransformer(communityFactory)
        val strA = CategoriesViewTransformer(categoriesFactory)
        val strHeaderC = CollectionsHeaderViewTransformer()

        // Create a ViewTransformerManager.
        val map = HashMap<Int, Any>()
        map[SectionType.FEATURED_USERS.viewType] = strF
        map[SectionType.COLLECTIONS.viewType] = strC
        map[SectionType.COMMUNITY_WATCHFACES.viewType] = strB
        map[SectionType.CATEGORIES.viewType] = strA
        map[SectionType.COLLECTIONS_HEADER.viewType] = strHeaderC
        val manager = ViewTransformerManager(map)

        // Create the section controllers and hand them to their flow controllers.
        val recyclerView = this.recyclerView
        if (context != null && recyclerView != null) {
            // Views and decoration are set before initialize() is called.
            val layoutHelper = RecyclerLayoutHelper<Any>(context, recyclerView, 1, 8)
            placeholderView?.let { layoutHelper.placeholderView = it }
            errorView?.let { layoutHelper.errorView = it }
            layoutHelper.decorationConfig.factoryContainer = FactoryContainer(CardItemDecorationFactory(0))
            layoutHelper.setTransformerManager(manager)
            layoutHelper.initialize()
            val ctlF = FeaturedUsersSectionController(layoutHelper, manager, strF)
            val ctlC = CollectionsSectionController(layoutHelper, manager, strC, this)
            val ctlB = CommunityWatchfacesSectionController(layoutHelper, manager, strB)
            val ctlA = CategoriesSectionController(layoutHelper, manager, strA)
            val ctlHeader = CollectionsHeaderSectionController(layoutHelper, manager, strHeaderC)

            // Create flow controllers.
            val collectionsFlowController = CollectionsFlowController(context)
            collectionsFlowController.addListener(SectionFlowListener(ctlC))
            val communityFlowController = CommunityWatchfacesFlowController(
                context,
                ListingQuery.Sort.RECENT,
                10
            )
            communityFlowController.addListener(SectionFlowListener(ctlB))
            val categoryFlowController = CategoriesFlowController(context)
            categoryFlowController.addListener(SectionFlowListener(ctlA))
            // The header has a StaticFlowController, unlike the sections backed by context-bound
            // controllers.
            val headerFlowController: FlowController = StaticFlowController<Any>()
            headerFlowController.addListener(SectionFlowListener(ctlHeader))
            // Only these four are added; ctlF gets no flow controller here.
            flowControllers.add(communityFlowController)
            flowControllers.add(categoryFlowController)
            flowControllers.add(collectionsFlowController)
            flowControllers.add(headerFlowController)
        }
    }

    override fun W(savedInstanceState: Bundle?) {
        super.W(savedInstanceState)

        // Initialize BottomNavBar item click receiver.
        val context = C()
        if (context != null) {
            // Z() must unregister this same scrollResetReceiver.value, and the action string must
            // match what the sender broadcasts.
            Af1.a(context).b(scrollResetReceiver.value,
                    IntentFilter("BottomNavBareventNavBarItemClicked")
            )
        }

        // Manually add analytics targets.
        val activity: Activity? = z()
        if (activity is BottomNavBarActivity) {
            val currentActivity = activity as BottomNavBarActivity?
            val tracker: AnalyticsTracker? = currentActivity!!.analyticsTracker
            if (tracker != null) {
                // Records the current date, in the tracker's own format, each time W() runs.
                val sdfDate = tracker.dateFormat.format(Date())
                tracker.dateRecorder.record(sdfDate)
                val targets: MutableList<AnalyticsTarget> = ArrayList<AnalyticsTarget>()
                // The list always holds exactly one target, so the size check below passes
                // whenever navBar is non-null.
                targets.add(AnalyticsTarget("target_explore"))
                val navBar: BottomNavBar? = currentActivity.bottomNavBar
                if (navBar != null && targets.size > 0) {
                    for (target in targets) {
                        navBar.addAnalyticsTarget(target)
                    }
                }
            }
        }
    }

    override fun Z() {
        super.Z()
        val context = C()
        if (context != null) {
            // Matches the registration in W(). When C() is null nothing is unregistered.
            Af1.a(context).d(scrollResetReceiver.value)
        }
    }

    /**
     * Helpers are stopped here and refreshed in h0() and f0(). The null checks cover calls made
     * before Y() created them.
     */
    override fun i0() {
        super.i0()
        if (placeholderHelper != null) {
            placeholderHelper!!.stop()
        }
        if (errorHelper != null) {
            errorHelper!!.stop()
        }
    }

    override fun h0() {
        super.h0()
        if (placeholderHelper != null) {
            placeholderHelper!!.refresh()
        }
        if (errorHelper != null) {
            errorHelper!!.refresh()
        }
    }

    override fun f0() {
        super.f0()
        if (placeholderHelper != null) {
            placeholderHelper!!.refresh()
        }
        if (errorHelper != null) {
            errorHelper!!.refresh()
        }
    }

    override fun V(context: FragmentActivity) {
        super.V(context)

        // cast context to our owner Activity
        val actionBar = context as? ToolbarHost ?: return
        actionBar.setToolbarTitle(context.getString(R.string.fragment_home_title))
        actionBar.showToolbar()
    }

    override fun getScreenSections(activity: Activity?): List<ScreenSection> {
        // activity is ignored. An empty list is returned when featuredSection holds null.
        val section = featuredSection.value
        return if (section != null) mutableListOf<ScreenSection>(section) else ArrayList<ScreenSection>()
    }

    override fun g0(outState: Bundle) {
        // Requires recyclerView to be set with a LinearLayoutManager. The non-null cast throws if
        // recyclerView is null or uses another manager.
        scrollPosition =
            (recyclerView?.layoutManager as LinearLayoutManager).S0()
        outState.putInt(scrollPositionKey, scrollPosition)
    }

    override fun k0(savedInstanceState: Bundle?) {
        super.k0(savedInstanceState)
        // With no bundle, scrollPosition keeps its current value.
        if (savedInstanceState == null) {
            return
        }

        // Restore saved values.
        scrollPosition = savedInstanceState.getInt(scrollPositionKey)
    }

    @JvmField
    val featuredSection: N91<FeaturedSection?> =
        Pa1.b(
            FeaturedSectionInitializer(this)
        )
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

    @JvmField
    val scrollResetReceiver: N91<BroadcastReceiver> =
        Pa1.b {
            object : BroadcastReceiver() {
                /**
                 * The intent's contents are ignored: every matching broadcast runs g0(0). Nothing
                 * happens while recyclerView is null.
                 */
                override fun onReceive(context: Context, intent: Intent) {
                    recyclerView?.g0(0)
                }
            }
        }
}
