/*
 * Hosts a Compose watchbox screen inside a fragment and keeps it in step with the host activity's
 * toolbar and bottom navigation bar. onCreate chooses the starting tab from a pending index, the
 * saved state or the fragment arguments, and onSaveInstanceState writes the choice back. A layout
 * listener on the navigation bar view and a LaunchedEffect on the collected UI state both call
 * updateBottomPadding. That method pads the Compose view by the bar's height only while a deletion
 * state is active. A local broadcast receiver is registered in onResume and removed in onPause,
 * and it increments a counter when the bar reports a reselect.
 */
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
import androidx.compose.ui.Modifier
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivitySourceProvider
import unnamed.ViewModelMenuProvider
import unnamed.WatchboxListViewModel
import unnamed.WatchboxRecentsViewModel
import unnamed.WatchboxRootViewModel
import unnamed.WatchboxRootViewState
import unnamed.WatchboxScreen
import unnamed.WatchboxTab
import unnamed.WatchboxTabContent
import unnamed.deleteStateFor
import unnamed.tabForIndex

/**
 * Fragment hosting the Compose watchbox screen.
 */
class ComposeWatchboxFragment : Fragment(),
    ActivitySourceProvider {

    /**
     * Read lazily on first access, which happens inside setContent; other methods read the same
     * flow's current value through obtainTabViewModel.
     */
    private val uiState by lazy { obtainTabViewModel().uiStateFlow }

    /**
     * These are Koin view models owned by this fragment; the root one holds tab selection and UI
     * state, and the other two are handed to the tab content.
     */
    private val tabViewModel: WatchboxRootViewModel by viewModel()
    private val listsViewModel: WatchboxListViewModel by viewModel()
    private val recentsViewModel: WatchboxRecentsViewModel by viewModel()

    /**
     * This toolbar menu provider is built on demand in getTabItems and cached here, and the
     * Compose screen pushes its latest selection state into it.
     */
    private var sectionsAdapter: ViewModelMenuProvider? = null

    private var receiverRegistered: Boolean = false
    /**
     * This is the activity's navigation bar view, not a view of this fragment; its height becomes
     * the fragment's bottom padding.
     */
    private var contentView: View? = null
    /**
     * Holds an index given to selectTab before the lifecycle reached CREATED; onCreate applies and
     * clears it, and onSaveInstanceState stores it while it is set.
     */
    private var pendingTabIndex: Int? = null

    /**
     * Compose int state that counts the reselect broadcasts that pass the receiver's checks.
     */
    private val badgeCounter = mutableIntStateOf(0)

    /**
     * Runs whenever the navigation bar view's bounds change, so the padding follows its current
     * height.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateBottomPadding()
    }

    private val bottomNavigationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // All four checks must hold: the fragment is resumed, the action matches the filter,
            // the reselect extra is true (it defaults to false), and the click origin equals a
            // string resource. A null intent fails the action check.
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
        contentView?.removeOnLayoutChangeListener(layoutChangeListener)
        contentView = null
        // Selections are cleared together with the view, so a recreated view starts with none.
        obtainTabViewModel().clearAllSelections()
        // The adapter is nulled, so the next getTabItems builds a fresh instance.
        sectionsAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Undoes the registration and active flag set in onResume; the flag keeps unregister to once.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(bottomNavigationReceiver)
            receiverRegistered = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as? ComponentToolbarActivity)?.run {
            setToolbarTitle(getString(2131886391))
            showToolbar()
            // The toolbar drops its components and takes only what getTabItems returns.
            setComponentProvider(this@ComposeWatchboxFragment)
        }
        // Guard keeps a repeated onResume from registering the receiver twice.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(bottomNavigationReceiver, IntentFilter("BottomNavBareventNavBarItemClicked"))
            receiverRegistered = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The when covers all four tabs, and each name it writes is one that onCreate maps back;
        // onCreate also accepts "ai" for Designs.
        val tabName = when (obtainTabViewModel().uiStateFlow.value.selectedTab) {
            WatchboxTab.Favorites -> "favorites"
            WatchboxTab.Recents -> "recents"
            WatchboxTab.Purchases -> "purchases"
            WatchboxTab.Designs -> "designs"
        }
        outState.putString("compose_watchbox_selected_tab", tabName)
        // Saved only while an index is pending, and onCreate ranks it above the saved tab name.
        pendingTabIndex?.let { outState.putInt("compose_watchbox_pending_tab", it) }
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        contentView = activity?.window?.decorView?.findViewById(R.id.bottom_navbar)
        contentView?.addOnLayoutChangeListener(layoutChangeListener)
        // Applies the padding once at creation, before any layout change or state emission
        // arrives.
        updateBottomPadding()
    }

    fun selectTab(index: Int) {
        // Before CREATED the view model is not touched. For example, selectTab(2) called before
        // onCreate stores 2, and onCreate then selects tabForIndex(2).
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            obtainTabViewModel().selectTab(tabForIndex(index))
            pendingTabIndex = null
        } else {
            pendingTabIndex = index
        }
    }

    fun obtainTabViewModel(): WatchboxRootViewModel = tabViewModel

    fun updateBottomPadding() {
        val creationHostVisible = obtainTabViewModel().uiStateFlow.value.deleteStateFor()
            ?.let { panelState -> panelState.isMultiSelect || panelState.isLocked }
            ?: false
        // The inset equals the content view's height only while the delete bar is shown and that
        // view is shown; e.g. height 240 gives bottom padding 240, otherwise 0. A tab without a
        // deletion state counts as hidden.
        val bottomInset = if (creationHostVisible && contentView?.visibility == View.VISIBLE) {
            contentView?.height ?: 0
        } else {
            0
        }
        // The view is null outside the view lifecycle, so the call then does nothing after
        // computing the inset.
        val snapshotView = view ?: return
        // Padding is reset only when it differs, which avoids a fresh layout pass on every call;
        // left, top and right are always set to 0.
        if (snapshotView.paddingBottom != bottomInset) {
            snapshotView.setPadding(0, 0, 0, bottomInset)
        }
    }

    override fun getTabItems(activity: Activity): List<Any?> {
        // Reuses the cached provider; the callback passed in lets the provider trigger a padding
        // update.
        val sections = sectionsAdapter ?: ViewModelMenuProvider(
            requireContext(),
            obtainTabViewModel(),
            { updateBottomPadding() },
        ).also {
            sectionsAdapter = it
        }
        return mutableListOf<Any?>(sections)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The index comes first from a pendingTabIndex set before onCreate, then from a pending
        // index in the saved state.
        val initialIndex = pendingTabIndex ?: if (bundle?.containsKey("compose_watchbox_pending_tab") == true) {
            bundle.getInt("compose_watchbox_pending_tab")
        } else {
            null
        }
        // A name that is missing or unknown gives null, so the next fallback is used.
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

        // Falls back in order: explicit index, saved tab name, then the "starting tab index"
        // argument; without that argument, tabForIndex receives null. For example, no saved state
        // and an argument of 1 selects tabForIndex(1).
        obtainTabViewModel().selectTab(
            initialIndex?.let(::tabForIndex)
                ?: initialTab
                ?: tabForIndex(
                    arguments
                        ?.takeIf { it.containsKey("starting tab index") }
                        ?.getInt("starting tab index")
                ),
        )
        pendingTabIndex = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            id = R.id.composewatchboxfragment
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // with the fragment's view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The value is null until the flow emits; it is also the key that restarts the
                // LaunchedEffect below.
                val watchboxState = uiState.collectAsState(initial = null)
                WatchboxScreen(
                    obtainTabViewModel(),
                    {
                        // Designs were deleted: show the list without them.
                        obtainTabViewModel().selectTab(WatchboxTab.Designs)
                        listsViewModel.load(WatchboxTab.Designs)
                    },
                    { state ->
                        // The delete item of the toolbar follows the screen's state.
                        sectionsAdapter?.selectionState = state as? WatchboxRootViewState
                        (activity as? ComponentToolbarActivity)?.invalidate()
                    },
                    Modifier,
                ) { root ->
                    WatchboxTabContent(root, obtainTabViewModel(), listsViewModel, recentsViewModel) { id ->
                        // As the first commit's WatchboxItemClickAction: the tab it came from, and ADD mode.
                        startActivity(
                            WatchfaceDetailActivity.createIntent(requireContext(), id, "Watchbox")
                                .putExtra("BottomNavBarclickOrigin", (activity as? BottomNavBarActivity)?.getCurrentTag())
                                .putExtra("MyWatchfacesModeExtra", MyWatchfacesMode.ADD.toString())
                        )
                    }
                    // The delete bar derives from uiState, so padding is recomputed on every
                    // state change.
                    LaunchedEffect(watchboxState.value) {
                        updateBottomPadding()
                    }
                }
            }
        }
    }
}
