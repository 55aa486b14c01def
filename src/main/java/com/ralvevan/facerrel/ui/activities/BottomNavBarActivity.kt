/*
 * Hosts screens under a bottom navigation bar, inflating a base layout with a content container,
 * nav bar, header and overlay, and sending subclass setContentView and most findViewById calls
 * into that container. A NavigationHandler is created lazily, attached to both the bar and this
 * activity, and rebuilt in onResume when the watch platform or its support changes. Tab selection
 * and navigation go through the bar's tab selector listener, treated as that handler. Intents from
 * onCreate and onNewIntent pick a tab or navigate to a tag, and the selected tag is saved to and
 * restored from the bundle. A local broadcast, registered while resumed, toggles the overlay and
 * nav bar for search, and a flow collected while started drives a star indicator backed by shared
 * preferences.
 */
package com.ralvevan.facerrel.ui.activities

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnStart
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AiPreviewItem
import unnamed.ConnectedDevice
import unnamed.ConnectedDeviceProvider
import unnamed.DeviceCatalog
import unnamed.FeatureFlags
import unnamed.FeatureToggle
import unnamed.FlowPendingRevealUseCase
import unnamed.IntentNavigatable
import unnamed.MainViewModel
import unnamed.NavigationHandler
import unnamed.NavigationHandlerFactory
import unnamed.NavigationListener
import unnamed.PreferenceKeys
import unnamed.WatchSupport
import unnamed.updateCurrentUser

/**
 * A NavigationViewActivity that inflates its content into a container above a BottomNavBar.
 */
open class BottomNavBarActivity : NavigationViewActivity(), NavigationListener {

    /**
     * Stays null until onCreate assigns it, so a setContentView call before super.onCreate only
     * logs an error, and findViewById for any id but the root content returns null.
     */
    private var contentContainer: ViewGroup? = null
    private var navBar: BottomNavBar? = null
    protected var headerView: View? = null
    protected var overlayView: View? = null
    private var navigationHandler: NavigationHandler? = null
    /**
     * When true, updateStarIndicator stores the current preview id and keeps the star hidden.
     */
    private var shouldPersistStar: Boolean = false
    private var currentStarItem: AiPreviewItem? = null
    /**
     * Watch device seen at an earlier onResume, compared against the current one to detect a
     * platform or support change.
     */
    private var lastAppState: ConnectedDevice? = null

    /**
     * Gets the Activity's cached NavigationHandler instance, creating it if necessary.
     *
     * @return NavigationHandler instance
     */
    open fun getNavigationHandler(): NavigationHandler? {
        // onResume may replace this cached instance, so later calls return the rebuilt handler.
        if (navigationHandler == null) {
            navigationHandler = NavigationHandlerFactory.create(this, this)
        }
        return navigationHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the Activity's base content view
        super.setContentView(R.layout.activity_layout_bottom_nav_bar_view)
        // These lookups call super because the overridden findViewById searches only inside
        // contentContainer, which is not yet assigned.
        contentContainer = super.findViewById(R.id.containerLayout)
        navBar = super.findViewById(R.id.navBar)
        headerView = super.findViewById(R.id.appBar)

        // Initialize overlay view
        overlayView = super.findViewById(R.id.overlayView)

        // Collection starts only when the flag is on; repeatOnLifecycle restarts it on each
        // STARTED and cancels it when the activity stops.
        navBar?.findViewById<View>(R.id.bubbleGroup)?.findViewById<View>(R.id.bubble_star)?.let { view ->
            starIndicatorView = view
            if (FeatureFlags.isEnabled(FeatureToggle.OtherToggle("toggle_ready_star"))) {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        val repository = repositoryLazy.value
                        repository.source.observe().collect { item ->
                            currentStarItem = item
                            updateStarIndicator()
                        }
                    }
                }
            }
        }

        // Refresh the signed-in user
        val viewModel = mainViewModel
        // Runs in the view model's own scope rather than the activity's lifecycleScope.
        viewModel.scope.launch {
            viewModel.updateCurrentUser()
        }

        // Apply handler
        getNavigationHandler()?.let { nh ->
            navBar?.attach(nh)
            // The handler is attached to the bar and the activity before the first tab is
            // selected, so the initial selection reaches both.
            nh.attach(this)
            selectFirstItem()
        }

        // Handle click intent
        handleIntent(intent)

        // Handle saved states
        savedInstanceState?.getString(CURRENT_NAVIGATION_TAG)?.let { tag ->
            getNavigationHandler()?.navigateTo(tag)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Invoked from onCreate or onNewIntent, this method handles intents with click origin data
     * or general NavigateAction intents.
     *
     * @param intent
     */
    open fun handleIntent(intent: Intent?) {
        intent?.apply {
            // If the action was triggered from a nav bar click origin (with tag)
            if (hasExtra("BottomNavBarclickOrigin")) {
                // currentTag is assigned even when the extra is null, which clears any earlier
                // tag.
                getStringExtra("BottomNavBarclickOrigin").let { tag ->
                    tag?.apply {
                        // Assumes the tab selector's listener is the attached NavigationHandler.
                        navBar?.apply { (tabSelector.listener as NavigationHandler).selectTag(tag) }
                    }
                    currentTag = tag
                }
            }

            // Handle a regular navigation action if applicable
            if (action != null && "" != action) {
                // Check for a directed global navigation command
                if ("IntentNavigatable.NavigateAction" == action) {
                    // The drawer is closed before navigating, so the target screen is not left
                    // behind an open drawer.
                    getDrawerLayout().close()

                    // An empty target string does nothing, while a missing extra falls back to the
                    // face-of-the-day tag.
                    if (hasExtra("NavigationTargetExtra")) {
                        getStringExtra("NavigationTargetExtra")?.apply {
                            if ("" != this) {
                                // Navigate to the requested tag
                                navigateToTag(this)
                            }
                        }
                    } else {
                        navigateToTag(getString(R.string.navFaceOfTheDayTag))
                    }
                }
            }
        }
    }

    /**
     * Stores the tag that getCurrentTag reads under the activity's lock.
     */
    final override fun setCurrentTag(tag: String) {
        this.currentTag = tag
    }

    fun getCurrentTag(): String? {
        synchronized(this) {
            return currentTag
        }
    }

    /**
     * Opens the looks camera to add a look; [source] tells where from, as the app's other screens
     * pass their origin. The camera stays parked, so it is opened by name.
     */
    fun launchAddLook(source: String) {
        // The camera is started by class name, so this class holds no compile-time reference to
        // it; the extra carries the caller's origin.
        startActivity(
            Intent().setClassName(this, "com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity")
                .putExtra("AnalyticsOriginExtra", source)
        )
    }

    /**
     * Does nothing when the bar or its listener is null, because of the safe calls and nullable
     * cast.
     */
    fun navigateToTag(tag: String) {
        navBar?.apply {
            (tabSelector.listener as NavigationHandler?)?.navigateTo(tag)
        }
    }

    open fun selectFirstItem() {
        navBar?.apply {
            // Selects the first bar item's tag; a first item without a String tag selects nothing.
            if (barItems.size > 0) {
                (barItems[0].tag as String?)?.let { tag ->
                    (tabSelector.listener as NavigationHandler).selectTag(tag)
                }
            }
        }
    }

    fun setNavBarVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        navBar?.visibility = visibility
    }

    protected final override fun onPause() {
        super.onPause()
        // Pairs with the registration at the end of onResume, so the receiver only reacts while
        // the activity is resumed.
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(searchBarEnabledReceiver)
    }

    override fun onResume() {
        super.onResume()

        val appState = appStateLazy.value.connectedDeviceRepository.getWatchDevice()
        // The first resume only records the device; later resumes compare against it.
        if (lastAppState == null) {
            lastAppState = appState
        } else {
            lastAppState?.apply {
                val lastPlatform = devicePlatform
                val lastIsSupported = WatchSupport.isSupported(this)
                val currentIsSupported = WatchSupport.isSupported(appState)

                // For example, same platform but support flipping from true to false rebuilds the
                // handler, reattaches the bar and reselects the first tab.
                if (lastPlatform != appState.devicePlatform || lastIsSupported != currentIsSupported) {
                    lastAppState = appState
                    navigationHandler =
                        NavigationHandlerFactory.create(this@BottomNavBarActivity, this@BottomNavBarActivity)

                    navBar?.attach(navigationHandler!!)
                    selectFirstItem()
                }
            }
        }

        // Slides the bar and header back to translationY 0 over 200 ms; nothing animates unless
        // both views exist.
        headerView?.let { header ->
            navBar?.let { bar ->
                listOf<View>(bar, header).forEach { target ->
                    ViewCompat.animate(target).translationY(0f).setDuration(200L).start()
                }
            }
        }

        navBar?.apply {
            updatePremiumTabVisibility()
            val device = appStateLazy.value.connectedDeviceRepository.getWatchDevice()
            // For the two unknown devices the bar is hidden when unsupported; in every other case
            // it is shown unless author watch face list mode is on, in which case visibility is
            // left unchanged.
            if (device == DeviceCatalog.unknownDevice || device == DeviceCatalog.unknownWffDevice) {
                if (!WatchSupport.isSupported(device)) {
                    visibility = View.GONE
                } else if (!isAuthorWatchfaceListMode()) {
                    visibility = View.VISIBLE
                }
            } else if (!isAuthorWatchfaceListMode()) {
                visibility = View.VISIBLE
            }
        }

        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            searchBarEnabledReceiver,
            IntentFilter(IntentNavigatable.SearchBarStateChanged)
        )
    }

    protected final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Navigates to the tag saved in onSaveInstanceState, if one was stored.
        getNavigationHandler()?.apply {
            savedInstanceState.getString(CURRENT_NAVIGATION_TAG)?.apply {
                navigateTo(this)
            }
        }
    }

    protected final override fun onSaveInstanceState(outState: Bundle) {
        getNavigationHandler()?.apply {
            // Reads selectedTag under the handler's lock before writing it to the bundle.
            val tag = synchronized(this) { selectedTag }
            outState.putString(CURRENT_NAVIGATION_TAG, tag)
        }
        // The tag is put before super runs, so it is part of the saved state.
        super.onSaveInstanceState(outState)
    }

    // Lookups other than the root content view are resolved inside the content container
    final override fun <T : View> findViewById(i: Int): T? {
        // Only the root content id goes through the window. Every other id is searched inside the
        // content container, and the lookup yields null before onCreate has assigned that
        // container. A missing view answers null, as the platform lookup does (the fragment
        // manager asks for containers that may not be there).
        return if (android.R.id.content == i) {
            super.findViewById<T>(i)
        } else {
            contentContainer?.findViewById<T>(i)
        }
    }

    /**
     * Resolved through Koin on first access.
     */
    val mainViewModel: MainViewModel by viewModel()

    /**
     * Injected lazily; the use case is only resolved when the star collection first runs.
     */
    private val repositoryLazy: Lazy<FlowPendingRevealUseCase> = inject()

    private val appStateLazy: Lazy<ConnectedDeviceProvider> = inject()

    /**
     * Shows the overlay and hides the nav bar while search is active, and reverses both when it
     * ends.
     */
    private val searchBarEnabledReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (IntentNavigatable.SearchBarStateChanged == intent.action) {
                // A missing extra counts as false, which hides the overlay and shows the nav bar.
                var searchBarEnabled =
                    intent.getBooleanExtra(IntentNavigatable.SearchBarState, false)
                if (searchBarEnabled) {
                    // Fades alpha from 0 to 1 over 250 ms; visibility is set to VISIBLE when the
                    // animation starts so the fade can be seen.
                    val animator = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 0.25f, 0.5f, 0.75f, 1f)
                    animator.doOnStart {
                        overlayView?.visibility = View.VISIBLE
                    }
                    animator.duration = 250L
                    animator.start()
                } else {
                    overlayView?.visibility = View.GONE
                }
                // The nav bar is hidden while search is on and shown again when it turns off.
                setNavBarVisible(!searchBarEnabled)
            }
        }
    }

    // Layouts set by subclasses are inflated into the content container
    final override fun setContentView(i: Int) {
        // Inflates with attachToRoot true, so the layout becomes a child of the container instead
        // of replacing the base layout.
        contentContainer?.apply {
            layoutInflater.inflate(i, this, true)
        } ?: run {
            Log.e(TAG, "setContentView() called with: layoutResID = [$i], container == null, cannot inflate!!")
        }
    }

    /**
     * Read under the activity's lock by getCurrentTag.
     */
    private var currentTag: String? = null

    /**
     * Shows the star indicator while the current item has a pending state whose id has not been
     * stored in the preferences yet.
     */
    fun updateStarIndicator() {
        // Returns at once when the star view was not found in onCreate.
        val starImage = starIndicatorView ?: return
        val currentItem = currentStarItem ?: run {
            starImage.visibility = View.GONE
            return
        }
        // No item or no pending state both hide the star.
        currentItem.preview.pendingState ?: run {
            starImage.visibility = View.GONE
            return
        }
        // The preference key combines the item's group id and id, so each item keeps its own
        // stored preview id.
        val preferenceKey = PreferenceKeys.join(
            listOf(
                currentItem.groupId,
                currentItem.id
            )
        )
        val storedUuid = readyStarPreferences.value.getString(preferenceKey, null)
        val uuid = currentItem.preview.id
        // For example, with stored id "a" and preview id "b" the star shows; once "b" is stored,
        // it hides until a new preview id arrives.
        val showCurrent = storedUuid == uuid
        if (shouldPersistStar && !showCurrent) {
            readyStarPreferences.value.edit().apply {
                putString(preferenceKey, uuid)
                apply()
            }
        }
        starImage.visibility = if (shouldPersistStar) {
            View.GONE
        } else if (showCurrent) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private var starIndicatorView: View? = null
    /**
     * Preferences are opened on first use, which happens in updateStarIndicator.
     */
    private val readyStarPreferences = lazy {
        getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires; results are ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        val TAG: String = BottomNavBarActivity::class.java.simpleName

        /**
         * Bundle key under which the selected navigation tag is saved and restored.
         */
        const val CURRENT_NAVIGATION_TAG = "BottomNavBarActivity.CurrentNavigationTag"
    }

}
