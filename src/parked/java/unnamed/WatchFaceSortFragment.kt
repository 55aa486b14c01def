/*
 * Shows a user's watch faces in tabs and sections, with a choice of sort order and a hidden
 * selection menu bar under the pager. onCreate registers two broadcast receivers and loads the
 * sort order from shared preferences. setSortOrder limits the order to ALPHABETICAL or USAGE,
 * saves it and passes it to every section that exists. refreshSortOrder then updates the checked
 * flags of the two sorter entries. createTabs builds the tab objects that addFilterItems wraps in
 * sections, and onCreateView hands the menu views to the pager controller, which onDestroyView
 * clears again.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import java.util.Arrays
import kotlinx.coroutines.launch
import unnamed.SortableProvider.SortOrder

class WatchFaceSortFragment : BaseFragment(), SortableProvider, ListProvider {
    /**
     * Tabs, sections and sorters are created lazily on first use and reused on later calls; none
     * of them is reset in this class.
     */
    var alphabeticalSorter: AlphabeticalSorter? = null
    var collectionsSection: CollectionsSection? = null
    var collectionsTab: CollectionsTab? = null
    var downloadsSection: DownloadsSection? = null
    var downloadsTab: DownloadsTab? = null
    var favoritesTab: FavoritesTab? = null
    var myWatchFacesTab: MyWatchFacesTab? = null
    var navBarClickReceiver: NavBarClickReceiver? = null
    /**
     * Created in onCreate; the view, resume, hide and destroy callbacks dereference it with !!, so
     * onCreate must run before any of them.
     */
    var pagerController: WatchboxMenuController? = null
    var purchasesSection: PurchasesSection? = null
    var purchasesTab: PurchasesTab? = null
    var recentSection: RecentSection? = null
    var recentTab: RecentTab? = null
    var resultLauncher: ResultLauncher? = null
    @JvmField
    var sortOrder: SortOrder? = null
    var usageSorter: UsageSorter? = null
    /**
     * Registered in onCreate and unregistered in onDestroy; every sync-complete broadcast it
     * receives calls reload on this fragment.
     */
    val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@WatchFaceSortFragment.reload()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The controller is built before anything else so that onCreateView and the later
        // callbacks find it in place.
        this.pagerController = WatchboxMenuController(this)
        val context = context
        if (context is BottomNavHost) {
            val bottomNavHost: BottomNavHost = context
            bottomNavHost.setToolbarTitle(getString(R.string.my_watchfaces_lower))
            bottomNavHost.resetToolbar()
            bottomNavHost.refreshToolbar()
        }
        if (context != null) {
            // An existing receiver is reused, so running onCreate again does not create a second
            // instance.
            if (this.navBarClickReceiver == null) {
                this.navBarClickReceiver = NavBarClickReceiver(this)
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(this.navBarClickReceiver!!, IntentFilter("BottomNavBareventNavBarItemClicked"))
            CommonUtils.registerReceiverSafely(context, this.syncCompleteReceiver, IntentFilter("com.littlelabs.facer.ParseSyncComplete"))
        }
        // Only a fragment with no order yet reads preferences, and the default is the USAGE enum
        // name. For example, a stored "1" gives ALPHABETICAL and "USAGE" goes through valueOf. A
        // name that is not in the enum makes valueOf throw IllegalArgumentException.
        if (getSortOrder() == null && context != null) {
            val string = PreferenceManager.getDefaultSharedPreferences(context).getString("prefWatchFaceSorting", SortOrder.USAGE.toString())
            // Numeric values map onto the sort orders; anything else is an enum name.
            val sortOrder: SortOrder = when (string) {
                null, "0", "2" -> SortOrder.USAGE
                "1" -> SortOrder.ALPHABETICAL
                else -> SortOrder.valueOf(string)
            }
            // When an activity is attached, setSortOrder writes the enum name back, so an old
            // numeric value such as "2" is stored again as "USAGE".
            setSortOrder(sortOrder)
            return
        }
        // Reapplying the current order saves it again and pushes it into any sections that already
        // exist.
        setSortOrder(getSortOrder())
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)!!
        val watchboxMenuController = this.pagerController!!
        // If the inflated view has no pager, no page-change listener is attached; the controller's
        // pager is then null.
        val pager: ViewPager? = view.findViewById(2131362720)
        watchboxMenuController.pager = pager
        if (pager != null) {
            pager.addOnPageChangeListener(MenuPageChangeListener(watchboxMenuController))
        }
        val layout = LinearLayout(watchboxMenuController.requireContext())
        layout.orientation = LinearLayout.VERTICAL
        // A height of 0 with weight 1 lets the content fill whatever vertical space the menu bar
        // added below it leaves over.
        layout.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
        watchboxMenuController.container = layout
        val activity: Activity? = watchboxMenuController.fragment.activity
        // The anchor is looked up in the activity's decor view. Its layout listener is removed in
        // onDestroyView before the reference is cleared.
        val anchorView: View? = activity?.window?.decorView?.findViewById(2131361982)
        watchboxMenuController.anchorView = anchorView
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(watchboxMenuController.layoutChangeListener)
        }
        val menuBar = LinearLayout(watchboxMenuController.requireContext())
        menuBar.id = 2131362875
        menuBar.orientation = LinearLayout.HORIZONTAL
        menuBar.gravity = Gravity.CENTER_VERTICAL
        // Padding order is left, top, right, bottom: 24dp on the leading side and 16dp on the
        // other three.
        menuBar.setPadding(watchboxMenuController.dp(24), watchboxMenuController.dp(16), watchboxMenuController.dp(16), watchboxMenuController.dp(16))
        menuBar.elevation = watchboxMenuController.dp(8).toFloat()
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        // cornerRadii takes eight values, as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. Only the first four are 24dp, so only the top corners are
        // rounded.
        drawable.cornerRadii = floatArrayOf(
            watchboxMenuController.dp(24).toFloat(),
            watchboxMenuController.dp(24).toFloat(),
            watchboxMenuController.dp(24).toFloat(),
            watchboxMenuController.dp(24).toFloat(),
            0.0f, 0.0f, 0.0f, 0.0f
        )
        drawable.setStroke(watchboxMenuController.dp(1), -2039584)
        menuBar.background = drawable
        // The bar starts hidden, so only the content is visible when the view is first shown.
        menuBar.visibility = View.GONE
        watchboxMenuController.menuBar = menuBar
        val messageView = TextView(watchboxMenuController.requireContext())
        messageView.id = 2131362878
        messageView.textSize = 17.0f
        messageView.setTextColor(Color.BLACK)
        // A polite live region makes accessibility services announce changes to the message text
        // without interrupting other speech.
        messageView.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        watchboxMenuController.messageView = messageView
        val progressBar = ProgressBar(watchboxMenuController.requireContext())
        progressBar.visibility = View.GONE
        watchboxMenuController.progressBar = progressBar
        val closeButton = ImageButton(watchboxMenuController.requireContext())
        closeButton.id = 2131362874
        closeButton.setImageResource(2131231445)
        closeButton.setBackgroundColor(Color.TRANSPARENT)
        closeButton.contentDescription = closeButton.context.getString(2131887383)
        closeButton.setOnClickListener(MenuClickListener(watchboxMenuController, 0))
        watchboxMenuController.closeButton = closeButton
        // The message takes all leftover horizontal space (0 width, weight 1); the progress bar is
        // fixed at 32dp and the close button at 48dp square.
        watchboxMenuController.menuBar!!.addView(watchboxMenuController.messageView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
        watchboxMenuController.menuBar!!.addView(watchboxMenuController.progressBar, LinearLayout.LayoutParams(watchboxMenuController.dp(32), watchboxMenuController.dp(32)))
        watchboxMenuController.menuBar!!.addView(watchboxMenuController.closeButton, LinearLayout.LayoutParams(watchboxMenuController.dp(48), watchboxMenuController.dp(48)))
        layout.addView(watchboxMenuController.menuBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The wrapper layout, not the inflated view, becomes the fragment's root view.
        return layout
    }

    override fun onAttach(activity: Activity) {
        // Takes the same monitor that guards the sort order accessors.
        synchronized(this) {
            super.onAttach(activity)
            if (activity is BottomNavHost) {
                val bottomNavHost: BottomNavHost = activity
                bottomNavHost.setToolbarTitle(activity.getString(R.string.my_watchfaces_lower))
                bottomNavHost.refreshToolbar()
            }
        }
    }

    override fun onDestroyView() {
        // Any open dialog is dismissed and the selection is cleared before the controller's view
        // references are dropped.
        val watchboxMenuController = this.pagerController!!
        val dialog = watchboxMenuController.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        watchboxMenuController.viewModel.clearSelection()
        val watchboxMenuController2 = this.pagerController!!
        val dialog2 = watchboxMenuController2.dialog
        if (dialog2 != null) {
            dialog2.dismiss()
        }
        // Every view reference on the controller is nulled, so the controller keeps nothing from
        // the destroyed view hierarchy.
        watchboxMenuController2.dialog = null
        watchboxMenuController2.menuBar = null
        watchboxMenuController2.container = null
        val anchorView = watchboxMenuController2.anchorView
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(watchboxMenuController2.layoutChangeListener)
        }
        watchboxMenuController2.anchorView = null
        watchboxMenuController2.pager = null
        watchboxMenuController2.messageView = null
        watchboxMenuController2.closeButton = null
        watchboxMenuController2.progressBar = null
        // The parent's onDestroyView runs last, after the controller has released its views.
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = context
        // Both receivers are unregistered only when a context is still available. The nav-bar
        // receiver is unregistered only if onCreate created it.
        if (context != null) {
            CommonUtils.unregisterReceiver(context, this.syncCompleteReceiver)
            if (this.navBarClickReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this.navBarClickReceiver!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Adds the JSON form of the "target_watchbox" target to the stored set of seen targets.
        // Because it is a set, adding the same JSON string again leaves the contents unchanged.
        val watchBoxStore = WatchBoxStore.getInstance(context)
        val watchboxTarget = WatchboxTarget("target_watchbox")
        val seenTargets = watchBoxStore.seenTargets
        @Suppress("UNCHECKED_CAST")
        val currentTargets = seenTargets.read() as Set<String>
        // The stored set is copied into a new HashSet, and the copy is changed and written back.
        val updatedTargets = HashSet<String>()
        updatedTargets.addAll(currentTargets)
        updatedTargets.add(JsonCodec.instance.toJson(watchboxTarget, WatchboxTarget::class.java))
        seenTargets.write(updatedTargets)
        // The controller is updated first, then the my-watch-faces tab and downloads section are
        // refreshed if they have been created.
        this.pagerController!!.onSelectionLimitReached()
        val myWatchFacesTab = this.myWatchFacesTab
        if (myWatchFacesTab != null) {
            myWatchFacesTab.refresh()
        }
        val downloadsSection = this.downloadsSection
        if (downloadsSection != null) {
            downloadsSection.refresh()
        }
        Analytics.getInstance(activity).logEvent("My WatchFaces View", null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment dismisses the dialog and clears the selection. Showing it again
        // repeats the controller update and the downloads refresh from onResume.
        if (hidden) {
            val watchboxMenuController = this.pagerController!!
            val dialog = watchboxMenuController.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
            watchboxMenuController.viewModel.clearSelection()
            return
        }
        this.pagerController!!.onSelectionLimitReached()
        val downloadsSection = this.downloadsSection
        if (downloadsSection != null) {
            downloadsSection.refresh()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val watchboxMenuController = this.pagerController!!
        // The initial selection state is Active only when the controller reports that it is on the
        // selected page.
        val state = if (watchboxMenuController.onSelectedPage()) SelectionState.Active else SelectionState.Inactive
        watchboxMenuController.viewModel.setSelectionState(state)
        val lifecycleOwner = watchboxMenuController.fragment.viewLifecycleOwner
        // The collector runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch(block = MenuStateCollector(watchboxMenuController, null))
    }

    /**
     * Returns five entries in a fixed order: favorites, recent, purchases, downloads, collections.
     * With a null context and no earlier tabs, all five entries are null.
     */
    override fun createTabs(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        val context = context
        if (context != null && this.favoritesTab == null) {
            this.favoritesTab = FavoritesTab(context, "favorites", getString(R.string.favorites))
        }
        arrayList.add(this.favoritesTab)
        if (context != null && this.recentTab == null) {
            this.recentTab = RecentTab(context, "recent", getString(R.string.recent))
        }
        arrayList.add(this.recentTab)
        if (context != null && this.purchasesTab == null) {
            this.purchasesTab = PurchasesTab(context, "purchases", getString(R.string.purchases))
        }
        arrayList.add(this.purchasesTab)
        if (context != null && this.downloadsTab == null) {
            this.downloadsTab = DownloadsTab(this, context, getString(R.string.downloads))
        }
        arrayList.add(this.downloadsTab)
        if (context != null && this.collectionsTab == null) {
            this.collectionsTab = CollectionsTab(context, "collections", getString(R.string.collections))
        }
        arrayList.add(this.collectionsTab)
        return arrayList
    }

    /**
     * Each section reads its data from the matching tab built by createTabs, so this has to run
     * after createTabs. A section is skipped when its tab is null.
     */
    override fun addFilterItems(arrayList: ArrayList<Any?>) {
        val context = context
        val userId = AccountManager.instance.currentUserId()
        if (context != null) {
            // The my-watch-faces tab and the downloads section both need a signed-in user id;
            // without one, both are left out.
            if (this.favoritesTab != null && userId != null) {
                if (this.myWatchFacesTab == null) {
                    this.myWatchFacesTab = MyWatchFacesTab(context, userId)
                }
                this.myWatchFacesTab!!.setDataSource(this.favoritesTab!!.dataSource())
                this.myWatchFacesTab!!.setSortOrder(getSortOrder())
                arrayList.add(this.myWatchFacesTab)
            }
            // Unlike the other sections, the collections section is not given a sort order.
            if (this.collectionsTab != null) {
                if (this.collectionsSection == null) {
                    this.collectionsSection = CollectionsSection(context)
                }
                this.collectionsSection!!.setDataSource(this.collectionsTab!!.dataSource())
                arrayList.add(this.collectionsSection)
            }
            if (this.purchasesTab != null) {
                if (this.purchasesSection == null) {
                    this.purchasesSection = PurchasesSection(context)
                }
                this.purchasesSection!!.setDataSource(this.purchasesTab!!.dataSource())
                this.purchasesSection!!.setSortOrder(getSortOrder())
                arrayList.add(this.purchasesSection)
            }
            if (this.recentTab != null) {
                if (this.recentSection == null) {
                    this.recentSection = RecentSection(context)
                }
                this.recentSection!!.setDataSource(this.recentTab!!.dataSource())
                this.recentSection!!.setSortOrder(getSortOrder())
                arrayList.add(this.recentSection)
            }
            if (this.downloadsTab != null && userId != null) {
                if (this.downloadsSection == null) {
                    this.downloadsSection = DownloadsSection(context, userId)
                }
                this.downloadsSection!!.setDataSource(this.downloadsTab!!.dataSource())
                this.downloadsSection!!.setSortOrder(getSortOrder())
                arrayList.add(this.downloadsSection)
            }
        }
    }

    override fun getSectionsFor(activity: Activity): List<Any?> {
        // The sorter entries are created and their checked flags updated before they are added, so
        // the returned list reflects the current order.
        refreshSortOrder()
        val arrayList = ArrayList<Any?>()
        val watchboxMenuController = this.pagerController
        if (watchboxMenuController != null) {
            // The list holds the controller when present, then the alphabetical sorter, then the
            // usage sorter.
            arrayList.add(watchboxMenuController)
        }
        arrayList.add(this.alphabeticalSorter)
        arrayList.add(this.usageSorter)
        return arrayList
    }

    fun getSortOrder(): SortOrder? {
        return synchronized(this) {
            this.sortOrder
        }
    }

    override fun setSortOrder(sortOrder2: SortOrder?) {
        synchronized(this) {
            this.sortOrder = sortOrder2
            // For example, null or any other enum value ends up stored as USAGE, so after this
            // line the field is never null.
            if (!Arrays.asList<SortOrder?>(SortOrder.ALPHABETICAL, SortOrder.USAGE).contains(this.sortOrder)) {
                this.sortOrder = SortOrder.USAGE
            }
            val activity = activity
            // getSortOrder re-enters the same monitor, which JVM monitors allow from the thread
            // already holding it.
            if (!(getSortOrder() == null || activity == null)) {
                SharedPrefsWriter(activity, "prefWatchFaceSorting").write(getSortOrder().toString())
            }
            // The new order is pushed into each existing section and the my-watch-faces tab; the
            // collections section is not included.
            val recentSection2 = this.recentSection
            if (recentSection2 != null) {
                recentSection2.setSortOrder(getSortOrder())
            }
            val myWatchFacesTab = this.myWatchFacesTab
            if (myWatchFacesTab != null) {
                myWatchFacesTab.setSortOrder(getSortOrder())
            }
            val downloadsSection = this.downloadsSection
            if (downloadsSection != null) {
                downloadsSection.setSortOrder(getSortOrder())
            }
            val purchasesSection2 = this.purchasesSection
            if (purchasesSection2 != null) {
                purchasesSection2.setSortOrder(getSortOrder())
            }
            refreshSortOrder()
        }
    }

    fun refreshSortOrder() {
        val sortOrder2 = getSortOrder()
        // The launcher is created on the first call that has a context; until then it stays null.
        if (this.resultLauncher == null) {
            val context = context
            if (context != null) {
                this.resultLauncher = ResultLauncher(context, LaunchModes.LaunchMode.ACTIVITY_FOR_RESULT)
            }
        }
        if (this.alphabeticalSorter == null) {
            this.alphabeticalSorter = AlphabeticalSorter(this)
        }
        if (this.usageSorter == null) {
            this.usageSorter = UsageSorter(this)
        }
        // At most one sorter is checked: with ALPHABETICAL only the alphabetical sorter is
        // flagged, and with a null order neither is.
        val alphabeticalSorter2 = this.alphabeticalSorter
        if (alphabeticalSorter2 != null) {
            alphabeticalSorter2.robustChecked = sortOrder2 == SortOrder.ALPHABETICAL
        }
        val usageSorter2 = this.usageSorter
        if (usageSorter2 != null) {
            usageSorter2.robustChecked = sortOrder2 == SortOrder.USAGE
        }
        val activity = activity
        // A BottomNavHost activity is invalidated so that it picks up the new checked state.
        if (activity is BottomNavHost) {
            activity.invalidate()
        }
    }
}
