package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.WatchFaceDetailFragment
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import unnamed.BillingManager
import unnamed.AnalyticsTracker
import unnamed.DevicePlatform
import unnamed.DeviceRepositoryBase
import unnamed.GetUserOwnsWatchfaceByIdUseCase
import unnamed.NavigationHandler
import unnamed.NavigationHandlers
import unnamed.Watchface
import unnamed.WatchfaceDetailNavigation
import unnamed.WatchfaceDetailState
import unnamed.WatchfaceDetailViewModel

/**
 * Base activity for displaying watch face details.
 *
 * This class loads the watch face through its view model and displays it
 * in a primary detail fragment. It is responsible for hosting the
 * [WatchFaceDetailFragment] and handling the [PurchaseResultListener] callbacks.
 */
abstract class LegacyWatchfaceDetailActivity : CameraHandlingActivity(), PurchaseResultListener {

    /** Reference to the watch face currently being displayed. */
    protected var watchface: Watchface? = null

    /** The ID of the watch face to load. */
    val watchfaceId = lazy {
        // A missing or null WatchfaceID extra fails fast instead of returning null.
        intent?.getStringExtra("WatchfaceID") ?: throw IllegalArgumentException("No watchface ID provided for Watchface detail activity")
    }

    /**
     * Resolved against this activity's ViewModelStore, so the same instance survives
     * configuration changes; the detail fragment shares it.
     */
    private val viewModelHolder: WatchfaceDetailViewModel by viewModel()
    var analyticsOrigin: String? = null

    /** Optional reference to the Tizen service bridge for communication with a watch. */
    private var tizenServiceBridge: TizenServiceManager? = null

    /** UI component to show while the initial watch face data is loading. */
    private var progressBar: ProgressBar? = null

    // Like the other screens over the bar: a tab opens the main screen at that tab.
    override fun getNavigationHandler(): NavigationHandler? = NavigationHandlers.create(this)

    final override fun isTransparentLayout(): Boolean {
        return true
    }

    final override fun isAuthorWatchfaceListMode(): Boolean {
        return true
    }

    /**
     * Provides the subclass's detail fragment, for a layout whose container holds none.
     * @return A new instance of a detail fragment.
     */
    open fun createDetailFragment(): WatchfaceDetailFragment = WatchFaceDetailFragment()

    /** The screen's layout: a detail_fragment_container and a progress bar. */
    open fun getLayoutId(): Int = R.layout.activity_watchface_detail

    /**
     * Initializes the activity, starts observing the watch face state and
     * sets up the environment for Tizen service connections if required.
     *
     * @param savedInstance Saved state bundle.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setNavBarVisible(false)

        // If this is a Tizen device, we need to set up our binding.
        if (isTizenWatch()) {
            // The application context is passed so the shared session does not hold on to this
            // activity.
            tizenServiceBridge = TizenServiceManager.getInstance(applicationContext, null)
        }

        // Must come before findViewById below, or the progress bar lookup returns null.
        setContentView(getLayoutId())

        // Notify analytics that this activity has started.
        val analyticsTracker: Tracker = App.getInstance().getTracker(App.TrackerId.APP_TRACKER)
        analyticsTracker.set("&cd", javaClass.simpleName)
        analyticsTracker.send(HitBuilders.AppViewBuilder().build())

        progressBar = findViewById(R.id.progress)

        // Collection stops on STOP and restarts on START, so a state can be handled more than
        // once. The handler must tolerate re-emission.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelHolder.state.collect(WatchfaceStateHandler(this@LegacyWatchfaceDetailActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelHolder.navigationEvent.collect(DeleteStatusHandler(this@LegacyWatchfaceDetailActivity))
            }
        }
        // Called after both collectors are launched.
        viewModelHolder.fetchWatchface(watchfaceId.value)
    }

    private class WatchfaceStateHandler(private val activity: LegacyWatchfaceDetailActivity) :
        FlowCollector<WatchfaceDetailState> {
        override suspend fun emit(state: WatchfaceDetailState) {
            when (state) {
                is WatchfaceDetailState.Loading -> {
                    activity.progressBar?.visibility = View.VISIBLE
                }
                is WatchfaceDetailState.Error -> {
                    Log.e(TAG, "Error loading watchface: ${state.message}")
                    Toast.makeText(activity, activity.getString(R.string.error_watchface_detail_activity), Toast.LENGTH_LONG).show()
                    // A load error closes the screen after the toast, so no empty detail view is
                    // left behind.
                    activity.finish()
                }
                is WatchfaceDetailState.Success -> {
                    activity.progressBar?.visibility = View.GONE
                    val watchface = state.watchface
                    activity.watchface = watchface

                    val fm = activity.supportFragmentManager
                    // Only adds a fragment when the container is empty, so a restored or
                    // already-added fragment is kept on recreation or re-emission.
                    if (fm.findFragmentById(R.id.detail_fragment_container) == null) {
                        val detailFrag = activity.createDetailFragment()
                        // commitNow attaches the fragment synchronously, so the findFragmentById
                        // lookup further down sees it in this same pass.
                        fm.beginTransaction()
                            .replace(R.id.detail_fragment_container, detailFrag, "watchface_detail")
                            .commitNow()
                    }

                    val newIntent = activity.intent
                    if (newIntent != null && newIntent.hasExtra("AnalyticsOriginExtra")) {
                        activity.analyticsOrigin = newIntent.getStringExtra("AnalyticsOriginExtra")
                    }
                    var collectionId: String? = null
                    if (newIntent != null && newIntent.hasExtra("ParentCollectionIDExtra")) {
                        collectionId = newIntent.getStringExtra("ParentCollectionIDExtra")
                    }

                    // Remove this face from the stored set of fresh faces.
                    // The set is copied because the instance returned by getStringSet must not be
                    // modified in place.
                    val freshFaces = HashSet<String>(
                        PreferenceManager.getDefaultSharedPreferences(App.getInstance().applicationContext)
                            .getStringSet("prefFreshFaces", HashSet()) ?: emptySet()
                    )
                    // Removing an id that is not in the set leaves it unchanged.
                    freshFaces.remove(watchface.id)
                    PreferenceManager.getDefaultSharedPreferences(App.getInstance().applicationContext).edit()
                        .putStringSet("prefFreshFaces", freshFaces).commit()

                    val frag = activity.supportFragmentManager.findFragmentById(R.id.detail_fragment_container)
                    // Fragments of any other type skip the camera listener and all intent-driven
                    // settings below.
                    if (frag is WatchfaceDetailFragment) {
                        synchronized(frag) {
                            frag.parentCollectionId = collectionId
                            if (frag.resources.getString(R.string.get_media_title_1) == "Facer") {
                                synchronized(frag) {}
                            }
                        }

                        if (newIntent != null && newIntent.hasExtra("MyWatchfacesModeExtra")) {
                            val modeStr = newIntent.getStringExtra("MyWatchfacesModeExtra")
                            if (modeStr != null) {
                                // valueOf throws IllegalArgumentException if the extra is not an
                                // exact MyWatchfacesMode constant name.
                                val mode = MyWatchfacesMode.valueOf(modeStr)
                                synchronized(frag) {
                                    frag.myWatchfacesMode = mode
                                    frag.applyPendingMode()
                                }
                            }
                        }

                        if (newIntent != null && newIntent.hasExtra("AnalyticsOriginExtra")) {
                            if (newIntent.getStringExtra("AnalyticsOriginExtra") == activity.getString(R.string.analytics_label_collection_deep_link)) {
                                frag.isFromCollectionDeepLink = true
                            }
                        }

                        // The refresh mode is applied only when the extra is present and true.
                        if (newIntent != null && newIntent.hasExtra("ShowRefreshOptionExtra") && newIntent.getBooleanExtra("ShowRefreshOptionExtra", false)) {
                            synchronized(frag) {
                                frag.applyPendingMode()
                            }
                        }
                    }

                    // Runs on every WatchfaceItem emission, after watchface is assigned and the
                    // fragment is in place.
                    activity.onWatchfaceLoaded(watchface)
                }
            }
        }
    }

    /**
     * Hook called after [watchface] data has been successfully loaded and assigned.
     */
    open fun onWatchfaceLoaded(loadedWatchface: Watchface) {
    }

    /**
     * The cast throws ClassCastException if the container holds a fragment of another type. An
     * empty container is skipped.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to the detail fragment.
        val detailFragment = supportFragmentManager
            .findFragmentById(R.id.detail_fragment_container) as WatchfaceDetailFragment?
        detailFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private class DeleteStatusHandler(private val activity: LegacyWatchfaceDetailActivity) :
        FlowCollector<WatchfaceDetailNavigation> {
        override suspend fun emit(status: WatchfaceDetailNavigation) {
            // Every other event is ignored. A face that is no longer available closes the screen
            // after showing the reason (the view model words it as getDeleteReasonMessage does).
            if (status is WatchfaceDetailNavigation.ShowUnavailable) {
                Toast.makeText(activity, status.message, Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }
    }

    final override fun onResume() {
        super.onResume()

        // Track the view event with relevant watch face metadata.
        val currentWatchface = watchface
        // Nothing is sent while watchface is still null, that is, before the first WatchfaceItem
        // has been handled.
        if (currentWatchface != null) {
            val currentWatchfaceId = currentWatchface.id
            val currentStoreSku = currentWatchface.googlePlayId
            val watchfaceStatus = currentWatchface.status

            // Check if the watch face is deleted and deal with that.
            if (watchfaceStatus != null && watchfaceStatus == "deleted") {
                // A deleted face stays open only when it has a store SKU and the user has
                // purchased it. Otherwise the screen closes.
                if (currentStoreSku == null || !GetUserOwnsWatchfaceByIdUseCase(BillingManager.getInstance())(currentWatchface)) {
                    Log.w(
                        TAG,
                        "Tried to open watch face activity for deleted face: $currentWatchfaceId"
                    )
                    val deleteReason = currentWatchface.deleteReason
                    Toast.makeText(this, getDeleteReasonMessage(deleteReason), Toast.LENGTH_LONG).show()
                    finish()
                    return
                }

                Log.w(
                    TAG,
                    "User is accessing a designer-deleted face, but bought it before. Letting the user proceed."
                )
            }

            // Determine access type label
            val premiumAccessType = if (currentWatchface.isPremium) "Premium" else "Free"
            // A SKU always wins. A premium face with a SKU is "Paid", and without one it is
            // "Premium".
            val watchfaceAccessType = if (currentStoreSku != null) "Paid" else premiumAccessType

            val watchfaceOptions = JSONObject()
            watchfaceOptions.put("watchfaceId", currentWatchfaceId)
            watchfaceOptions.put("watchfaceTitle", currentWatchface.title)
            watchfaceOptions.put("Author ID", currentWatchface.user.id)
            watchfaceOptions.put("Author Name", currentWatchface.user.displayName)
            watchfaceOptions.put("watchfaceStatus", watchfaceStatus)
            watchfaceOptions.put("AccessType", watchfaceAccessType)
            watchfaceOptions.put("Store SKU", currentStoreSku)
            AnalyticsTracker.getInstance(this).logEvent("WatchFace Detail View", watchfaceOptions)
        }
    }

    override fun onToolbarReady() {
        super.onToolbarReady()
        val actionBar = supportActionBar
        actionBar?.setTitle(null)
    }

    /**
     * Handles general menu selections.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routed through the dispatcher so any registered back callbacks run before the
                // default back handling.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Forwards the result of a purchase request to the [WatchfaceDetailFragment].
     *
     * @param purchaseResult The result of a request for a purchase of the [Watchface].
     * @param watchfaceStoreSKU The [Watchface] store Stock Keeping Unit (SKU).
     */
    final override fun onPurchaseResult(watchfaceStoreSKU: String?, purchaseResult: PurchaseResult) {
        purchaseResult.toString()
        val detailFragment = supportFragmentManager
            .findFragmentById(R.id.detail_fragment_container) as WatchfaceDetailFragment?
        detailFragment?.onPurchaseResult(watchfaceStoreSKU, purchaseResult)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // tizenServiceBridge is only set on Tizen, so other platforms have nothing to unbind.
        // The Tizen services stay bound: TizenServiceManager is the app's one shared connection
        // to the watch, which the sync uses after this screen is gone.
        tizenServiceBridge = null
    }

    private fun isTizenWatch(): Boolean =
        KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java).getWatchDevice().devicePlatform == DevicePlatform.TIZEN

    companion object {
        private const val TAG = "LegacyWatchfaceDetailActivity"

        /**
         * Provides a user-friendly message based on why a watch face was removed.
         * @param deleteReason The code representing the deletion type.
         * @return A descriptive string suitable for a Toast notification.
         */
        @JvmStatic
        fun getDeleteReasonMessage(deleteReason: String?): String {
            // Both takedown codes share one message. Any unrecognised code falls through to the
            // generic text.
            when (deleteReason) {
                "dmca-rejected" ->
                    return "Sorry, this watch face was taken down due to copyright/trademark infringement"

                "brand-partner-flagged" ->
                    return "Sorry, this watch face was taken down due to copyright/trademark infringement"

                "user-deleted" ->
                    return "Sorry, this watch face was deleted by the designer"
            }

            return "Sorry, this watch face is no longer available"
        }
    }
}
