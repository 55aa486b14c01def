package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AiCreationHost
import unnamed.CreationViewModel
import unnamed.FavoritesViewModel
import unnamed.HostedScreen
import unnamed.NavigationHelper
import unnamed.PurchasesToolbarAction
import unnamed.PurchasesViewModel
import unnamed.TabSelectable
import unnamed.TabsToolbarAction
import unnamed.TabsViewModel
import unnamed.ToolbarAction
import unnamed.ToolbarActionProvider
import unnamed.ToolbarHost
import unnamed.UserPrivilegeState
import unnamed.WatchboxScreen
import unnamed.WatchboxTab
import unnamed.WatchboxViewModel
import unnamed.creationPanelState
import unnamed.tabForIndex

/**
 * Fragment hosting the Compose watchbox screen.
 */
class ComposeWatchboxFragment : Fragment(),
    HostedScreen,
    ToolbarActionProvider,
    TabSelectable {

    private val navigationHelper: NavigationHelper by inject()

    /**
     * Resolved on first access, which happens inside setContent, so the view model is read only
     * once the view is being built.
     */
    private val uiState by lazy { obtainTabViewModel().uiState }

    private val tabViewModel: WatchboxViewModel by viewModel()
    private val creationViewModel: CreationViewModel by viewModel()
    private val tabsViewModel: TabsViewModel by viewModel()
    private val favoritesViewModel: FavoritesViewModel by viewModel()
    private val purchasesViewModel: PurchasesViewModel by viewModel()

    private var sectionsAdapter: TabsToolbarAction? = null
    private var gridAdapter: PurchasesToolbarAction? = null

    private var receiverRegistered: Boolean = false
    private var contentView: View? = null
    private var pendingTabIndex: Int? = null

    private val badgeCounter = mutableIntStateOf(0)

    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateBottomPadding()
    }

    private val bottomNavigationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only a reselect of the nav item, from the origin matching the string resource, while
            // resumed, bumps the counter. A missing reselect extra counts as false.
            if (isResumed &&
                intent?.action == "BottomNavBareventNavBarItemClicked" &&
                intent.getBooleanExtra("BottomNavBarwasReselected", false) &&
                intent.getStringExtra("BottomNavBarclickOrigin") == getString(2131886926)
            ) {
                badgeCounter.intValue += 1
            }
        }
    }

    override fun onDestroyView() {
        // Detach before dropping the reference, otherwise the decor view keeps calling
        // updateBottomPadding after this view is gone.
        contentView?.removeOnLayoutChangeListener(layoutChangeListener)
        contentView = null
        obtainTabViewModel().onViewDestroyed()
        sectionsAdapter?.let {
            // Listener cleared before disposal so the adapter keeps no callback into this
            // fragment.
            it.listener = null
            it.onDispose()
        }
        sectionsAdapter = null
        // Both adapters are nulled, so the next createToolbarActions builds fresh instances.
        gridAdapter?.update(null)
        gridAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        val bottomNavBarActivity = activity as? BottomNavBarActivity
        if (bottomNavBarActivity != null) {
            bottomNavBarActivity.isComposeScreenActive = false
            bottomNavBarActivity.updateBottomNavBar()
        }
        // Undoes the registration and active flag set in onResume; the flag keeps unregister to once.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(bottomNavigationReceiver)
            receiverRegistered = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val bottomNavBarActivity = activity as? BottomNavBarActivity
        if (bottomNavBarActivity != null) {
            bottomNavBarActivity.isComposeScreenActive = true
            bottomNavBarActivity.updateBottomNavBar()
        }
        (activity as? ToolbarHost)?.run {
            setToolbarTitle(getString(2131886391))
            showToolbar()
            // Actions are cleared first so the toolbar then takes only what createToolbarActions
            // returns.
            clearToolbarActions()
            setToolbarActionProvider(this@ComposeWatchboxFragment)
        }
        // Guard keeps a repeated G0 from registering the receiver twice.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(bottomNavigationReceiver, IntentFilter("BottomNavBareventNavBarItemClicked"))
            receiverRegistered = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These names must match the mapping in w0, which also accepts "ai" as Designs.
        val tabName = when (obtainTabViewModel().uiState.value.selectedTab) {
            WatchboxTab.Favorites -> "favorites"
            WatchboxTab.Recents -> "recents"
            WatchboxTab.Purchases -> "purchases"
            WatchboxTab.Designs -> "designs"
        }
        outState.putString("compose_watchbox_selected_tab", tabName)
        // Present only when selectTab arrived before CREATED and was not yet applied.
        pendingTabIndex?.let { outState.putInt("compose_watchbox_pending_tab", it) }
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        contentView = activity?.window?.decorView?.findViewById(2131361982)
        contentView?.addOnLayoutChangeListener(layoutChangeListener)
        updateBottomPadding()
    }

    override fun selectTab(index: Int) {
        // Before CREATED the index is parked; w0 applies it ahead of any saved state.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            obtainTabViewModel().selectTab(tabForIndex(index))
            pendingTabIndex = null
        } else {
            pendingTabIndex = index
        }
    }

    fun obtainGridAdapter(): PurchasesToolbarAction {
        // Created once and cached until A0 clears it.
        return gridAdapter ?: PurchasesToolbarAction(
            requireContext(),
            obtainPurchasesViewModel(),
            { obtainTabViewModel().selectTab(WatchboxTab.Purchases) },
        ).also {
            gridAdapter = it
        }
    }

    fun obtainPurchasesViewModel(): PurchasesViewModel = purchasesViewModel

    fun obtainTabViewModel(): WatchboxViewModel = tabViewModel

    fun requireCreationHost(): AiCreationHost {
        // A parent fragment host takes precedence over the activity.
        return parentFragment as? AiCreationHost
            ?: (activity as? AiCreationHost)
            ?: throw IllegalStateException("ComposeWatchboxFragment requires the production AI creation host")
    }

    fun updateBottomPadding() {
        val creationHostVisible = creationPanelState(obtainTabViewModel().uiState.value)
            ?.let { panelState -> panelState.isVisible() || panelState.isExpanded() }
            ?: false
        // The inset equals the content view's height only while the creation panel is visible or
        // expanded and that view is shown; e.g. height 240 gives bottom padding 240, otherwise 0.
        // A null panel state counts as hidden.
        val bottomInset = if (creationHostVisible && contentView?.visibility == View.VISIBLE) {
            contentView?.height ?: 0
        } else {
            0
        }
        // The layout listener can fire when this fragment has no view; then there is nothing to
        // pad.
        val snapshotView = view ?: return
        // Skips setPadding when unchanged, so no new layout is requested.
        if (snapshotView.paddingBottom != bottomInset) {
            snapshotView.setPadding(0, 0, 0, bottomInset)
        }
    }

    override fun createToolbarActions(activity: Activity?): List<ToolbarAction> {
        // With no activity, no actions are offered.
        return activity?.let {
            val gallery = obtainGridAdapter()
            val sections = sectionsAdapter ?: TabsToolbarAction(
                requireContext(),
                obtainTabViewModel(),
                { updateBottomPadding() },
            ).also {
                sectionsAdapter = it
            }
            mutableListOf<ToolbarAction>(
                gallery,
                sections,
            )
        } ?: mutableListOf()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Order: index parked by selectTab, then saved pending index, then saved tab name, then
        // the "starting tab index" argument; tabForIndex gets null when that is absent.
        val initialIndex = pendingTabIndex ?: if (bundle?.containsKey("compose_watchbox_pending_tab") == true) {
            bundle.getInt("compose_watchbox_pending_tab")
        } else {
            null
        }
        val initialTab = bundle
            ?.getString("compose_watchbox_selected_tab")
            ?.let { name ->
                when (name) {
                    "purchases" -> WatchboxTab.Purchases
                    "favorites" -> WatchboxTab.Favorites
                    "recents" -> WatchboxTab.Recents
                    "ai", "designs" -> WatchboxTab.Designs
                    else -> null
                }
            }

        obtainTabViewModel().selectTab(
            initialIndex?.let(::tabForIndex)
                ?: initialTab
                ?: tabForIndex(
                    arguments
                        ?.takeIf { it.containsKey("starting tab index") }
                        ?.getInt("starting tab index")
                ),
        )
        // Cleared so onSaveInstanceState does not persist an index already applied.
        pendingTabIndex = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Fails early when no AI creation host is available.
        requireCreationHost()
        return ComposeView(requireContext()).apply {
            id = R.id.composewatchboxfragment
            // Composition lives as long as the view tree's lifecycle, not just attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Null until the first emission.
                val watchboxState = uiState.collectAsState(initial = null)
                val userPrivilegeState = obtainPurchasesViewModel().privilegeState
                    .collectAsState(initial = UserPrivilegeState.Loading)
                val privilegeState = userPrivilegeState.value
                // Keyed on the privilege value so the grid adapter updates once per change,
                // starting with Loading.
                LaunchedEffect(privilegeState) {
                    obtainGridAdapter().update(userPrivilegeState.value)
                }
                WatchboxScreen(
                    obtainTabViewModel(),
                    { obtainTabViewModel().selectTab(WatchboxTab.Designs) },
                    { tab -> obtainTabViewModel().selectTab(tab) },
                    null,
                ) {
                    // Panel visibility derives from uiState, so padding is recomputed on every
                    // state change.
                    LaunchedEffect(watchboxState.value) {
                        updateBottomPadding()
                    }
                }
            }
        }
    }
}
