/*
 * Builds five watch face tabs (favorites, recent, purchases, my designs, collections) and keeps
 * one sort order for them. createPages creates each tab source once. createFlowControllers then
 * pairs each existing source with a cached adapter, so it has nothing to bind for a source that
 * createPages has not made yet. The sort order is read and written under the fragment's monitor,
 * saved to shared preferences and pushed to every adapter except collections. onCreate registers a
 * local-broadcast receiver for nav bar clicks and a context receiver for sync completion, and
 * onDestroy unregisters both.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowController
import com.ralvevan.facerrel.lib.ui.slipstream.adapter.DataFlowPageHolder

open class WatchFaceListFragment : TabHostFragment(), SortableProvider, ActivitySourceProvider {

  /**
   * createFlowControllers creates this the first time it is needed and reuses it on later calls;
   * setSortOrder and onResume reach it here and skip it while it is null.
   */
  @JvmField
  var favoritesAdapter: FavoritesShuffleSection? = null
  @JvmField
  var purchasesAdapter: WatchboxEmptyStateAdapter? = null
  /**
   * This is the only adapter that never gets a sort order, neither in createFlowControllers nor in
   * setSortOrder.
   */
  @JvmField
  var collectionsAdapter: DataListFlowProvider? = null
  @JvmField
  var recentAdapter: RecentFacesAdapter? = null
  @JvmField
  var myDesignsAdapter: FavoritesWatchboxPage? = null

  /**
   * onCreate makes this once and registers it for nav bar clicks through LocalBroadcastManager;
   * onDestroy unregisters it.
   */
  @JvmField
  var sortReceiver: NavBarClickReceiver? = null

  /**
   * Tab sources stay null until createPages runs with a context; createFlowControllers skips any
   * that are still null.
   */
  @JvmField
  var favoritesSection: FavoritesTabSource? = null
  @JvmField
  var purchasesSection: PurchasesTabSource? = null
  @JvmField
  var recentSection: RecentWatchboxGridTarget? = null
  @JvmField
  var myDesignsSection: MyDesignsTabSource? = null
  @JvmField
  var collectionsSection: CollectionsTabSource? = null
  /**
   * updateSortUi creates both sort tabs lazily and keeps their selected flags in step with
   * sortOrder.
   */
  @JvmField
  var alphabeticalSortTab: AlphabeticalSortTab? = null
  @JvmField
  var usageSortTab: UsageSortTab? = null

  /** Tracks the current sort order for this watchbox. */
  @JvmField
  var sortOrder: SortableProvider.SortOrder? = null

  /**
   * onCreate registers this for the sync-complete broadcast, and each delivery calls reload.
   */
  @JvmField
  val reloadReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      reload()
    }
  }

  /**
   * Adds one controller per available section in the order favorites, collections, purchases,
   * recent, my designs, which differs from the tab order of createPages. Favorites and my designs
   * also need the current account's userId, so they are left out while it is null. With a null
   * context nothing is added.
   */
  final override fun createFlowControllers(sources: MutableList<DataFlowController<*>>) {
    val context = context
    val accountId = AccountManager.current().userId

    if (context != null) {
      val favoritesSection = favoritesSection
      if (favoritesSection != null && accountId != null) {
        // Reuses the cached adapter; a new one is stored through also, so the next call rebinds
        // that same instance.
        val adapter = favoritesAdapter ?: FavoritesShuffleSection(context, accountId).also { favoritesAdapter = it }

        adapter.bindSource(favoritesSection.source())
        // This can still be null before onCreate has run; after that, setSortOrder has left either
        // ALPHABETICAL or USAGE.
        adapter.applySortOrder(currentSortOrder())
        sources.add(adapter)
      }

      val collectionsSection = collectionsSection
      if (collectionsSection != null) {
        // Collections only bind a source and are not sorted.
        val adapter = collectionsAdapter ?: DataListFlowProvider(context).also { collectionsAdapter = it }

        adapter.bindSource(collectionsSection.source())
        sources.add(adapter)
      }

      val purchasesSection = purchasesSection
      if (purchasesSection != null) {
        val adapter = purchasesAdapter ?: WatchboxEmptyStateAdapter(context).also { purchasesAdapter = it }

        adapter.bindSource(purchasesSection.source())
        adapter.applySortOrder(currentSortOrder())
        sources.add(adapter)
      }

      val recentSection = recentSection
      if (recentSection != null) {
        val adapter = recentAdapter ?: RecentFacesAdapter(context).also { recentAdapter = it }

        adapter.bindSource(recentSection.source())
        adapter.applySortOrder(currentSortOrder())
        sources.add(adapter)
      }

      val myDesignsSection = myDesignsSection
      if (myDesignsSection != null && accountId != null) {
        val adapter = myDesignsAdapter ?: FavoritesWatchboxPage(context, accountId).also { myDesignsAdapter = it }

        adapter.bindSource(myDesignsSection.source())
        adapter.applySortOrder(currentSortOrder())
        sources.add(adapter)
      }
    }
  }

  /**
   * Each section is made at most once and added in a fixed tab order. filterNotNull drops any
   * section that could not be made because context was null, so a first call without a context
   * returns an empty list.
   */
  final override fun createPages(): MutableList<DataFlowPageHolder<*>> {
    val tabs = ArrayList<DataFlowPageHolder<*>?>()
    val context = context

    if (context != null && favoritesSection == null) {
      favoritesSection = FavoritesTabSource(context, "favorites", getString(R.string.Favorites))
    }

    tabs.add(favoritesSection)

    if (context != null && recentSection == null) {
      recentSection = RecentWatchboxGridTarget(context, "recent", getString(R.string.Recent))
    }

    tabs.add(recentSection)

    if (context != null && purchasesSection == null) {
      purchasesSection = PurchasesTabSource(context, "purchases", getString(R.string.purchases))
    }

    tabs.add(purchasesSection)

    if (context != null && myDesignsSection == null) {
      myDesignsSection = MyDesignsTabSource(context, "mydesigns", getString(R.string.MyDesigns))
    }

    tabs.add(myDesignsSection)

    if (context != null && collectionsSection == null) {
      collectionsSection = CollectionsTabSource(context, "collections", getString(R.string.CollectionsTitle))
    }

    tabs.add(collectionsSection)

    return tabs.filterNotNull().toMutableList()
  }

  /**
   * Reads under the same monitor as setSortOrder. That method can briefly hold an unchecked value
   * before falling back to USAGE, so callers only ever see the checked one.
   */
  fun currentSortOrder(): SortableProvider.SortOrder? {
    synchronized(this) {
      return sortOrder
    }
  }

  /**
   * Sets the toolbar title as soon as an activity that implements BottomNavHost is attached, then
   * asks the host to invalidate.
   */
  final override fun onAttach(activity: Context) {
    synchronized(this) {
      super.onAttach(activity)

      if (activity is BottomNavHost) {
        val host = activity as BottomNavHost
        host.setToolbarTitle(activity.getString(R.string.WatchFaces))
        host.invalidate()
      }
    }
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val context = context

    if (context is BottomNavHost) {
      val host = context
      host.setToolbarTitle(getString(R.string.WatchFaces))
      host.invalidate()
    }

    if (context != null) {
      // The receiver is kept across onCreate calls, so the instance registered here is the one
      // onDestroy unregisters.
      if (sortReceiver == null) {
        sortReceiver = NavBarClickReceiver(this)
      }

      // Registers both receivers. onDestroy removes them again when a context is
      // available.
      val broadcasts = LocalBroadcastManager.getInstance(context)
      val receiver = sortReceiver!!
      broadcasts.registerReceiver(receiver, IntentFilter("BottomNavBareventNavBarItemClicked"))

      val filter = IntentFilter("com.littlelabs.facer.ParseSyncComplete")
      // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; unlike
      // sortReceiver, it is registered on the context rather than on the local manager.
      ContextCompat.registerReceiver(context, reloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    // An order set before onCreate is applied again so that it is saved and pushed to the
    // adapters; otherwise the saved preference is read.
    val order = currentSortOrder()

    if (order == null && context != null) {
      val storedOrder = PreferenceManager.getDefaultSharedPreferences(context)
        .getString("prefWatchFaceSorting", SortableProvider.SortOrder.USAGE.toString())
      // Stored "0" and "2" give USAGE and "1" gives ALPHABETICAL; any other string is looked up by
      // valueOf as a constant name, such as "ALPHABETICAL".
      val sortOrder = if (storedOrder == null) {
        SortableProvider.SortOrder.USAGE
      } else when (storedOrder) {
        "0", "2" -> SortableProvider.SortOrder.USAGE
        "1" -> SortableProvider.SortOrder.ALPHABETICAL
        else -> SortableProvider.SortOrder.valueOf(storedOrder)
      }
      setSortOrder(sortOrder)
    } else this.setSortOrder(order)
  }

  /**
   * Unregisters only while a context is still available, and removes the local receiver only if it
   * was ever created.
   */
  final override fun onDestroy() {
    super.onDestroy()

    val context = context

    if (context != null) {
      context.unregisterReceiver(reloadReceiver)

      sortReceiver?.let {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
      }
    }
  }

  /**
   * Calls updateSortUi first so both tabs exist and show the current order, then returns the
   * alphabetical tab before the usage tab.
   */
  final override fun getTabItems(activity: Activity): List<Any?> {
    this.updateSortUi()

    val tabs = ArrayList<Any?>()
    tabs.add(alphabeticalSortTab)
    tabs.add(usageSortTab)

    return tabs
  }

  /**
   * Any value other than ALPHABETICAL or USAGE, null included, becomes USAGE; for example,
   * setSortOrder(null) stores, saves and applies USAGE. When an activity is attached, the result
   * is written under "prefWatchFaceSorting". It is then passed to every adapter created so far
   * except collections, and the tabs are refreshed, all under the fragment's monitor.
   */
  final override fun setSortOrder(sortOrder: SortableProvider.SortOrder?) {
    synchronized(this@WatchFaceListFragment) {
      this.sortOrder = sortOrder
      val validOrderValues = listOf(SortableProvider.SortOrder.ALPHABETICAL, SortableProvider.SortOrder.USAGE)
      val defaultSortOrder = SortableProvider.SortOrder.USAGE

      if (!validOrderValues.contains(sortOrder)) {
        this.sortOrder = defaultSortOrder
      }

      val activity = activity

      if (activity != null && this.sortOrder != null) {
        SharedPrefsWriter(activity, "prefWatchFaceSorting").write(this.sortOrder!!.toString())
      }

      // Adapters that do not exist yet pick up the order later, when createFlowControllers applies
      // currentSortOrder.
      recentAdapter?.applySortOrder(this.sortOrder)

      favoritesAdapter?.applySortOrder(this.sortOrder)

      myDesignsAdapter?.applySortOrder(this.sortOrder)

      purchasesAdapter?.applySortOrder(this.sortOrder)

      this.updateSortUi()
    }
  }

  /**
   * Marks at most one tab selected: the one matching the current order, or neither while the order
   * is null. It then asks a BottomNavHost activity to redraw.
   */
  fun updateSortUi() {
    val sortOrder = currentSortOrder()

    if (alphabeticalSortTab == null) {
      alphabeticalSortTab = AlphabeticalSortTab(this)
    }

    if (usageSortTab == null) {
      usageSortTab = UsageSortTab(this)
    }

    val alphaTab = alphabeticalSortTab
    if (alphaTab != null) {
      alphaTab.selected = SortableProvider.SortOrder.ALPHABETICAL == sortOrder
    }

    val usageTab = usageSortTab
    if (usageTab != null) {
      usageTab.selected = SortableProvider.SortOrder.USAGE == sortOrder
    }

    val activity = activity
    if (activity is BottomNavHost) {
      activity.invalidate()
    }
  }

  /**
   * On each resume, adds the JSON of a WatchboxTarget built from "target_watchbox" to the stored
   * targets, refreshes favorites and my designs, and logs a view event.
   */
  final override fun onResume() {
    super.onResume()

    val prefs = TargetPrefs.getInstance(context)
    val target = WatchboxTarget("target_watchbox")
    val targets = prefs.targets
    val stored = targets.read()
    // The stored targets are copied into a new HashSet, so an identical JSON string added on
    // repeated resumes is kept only once.
    val updated = HashSet<Any?>()
    updated.addAll(stored)
    updated.add(Gson().toJson(target, WatchboxTarget::class.java))
    targets.write(updated)

    favoritesAdapter?.refresh()

    myDesignsAdapter?.refresh()

    AnalyticsTracker.getInstance(activity).logEvent("My WatchFaces View", null)
  }
}
