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
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.WatchFaceDetailFragment
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AnalyticsEvent
import unnamed.DeleteStatus
import unnamed.DetailContentState
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import unnamed.BillingManager
import unnamed.GetUserOwnsWatchfaceByIdUseCase
import unnamed.ScreenEvents
import unnamed.ServiceKind
import unnamed.TizenSyncSession
import unnamed.UserPreferences
import unnamed.WatchPlatformDetector
import unnamed.Watchface
import unnamed.WatchfaceDetailViewModel
import unnamed.getKoinScope
import unnamed.resolveViewModel
import unnamed.toWatchface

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
    private val watchfaceId = lazy {
        // A missing or null WatchfaceID extra fails fast instead of returning null.
        intent?.getStringExtra("WatchfaceID") ?: throw IllegalArgumentException("No watchface ID provided for Watchface detail activity")
    }

    /**
     * Resolved lazily against this activity's ViewModelStore, so the same instance survives
     * configuration changes. NONE skips locking, so this must only be read on the main thread, as
     * onCreate and the lifecycleScope collectors do.
     */
    private val viewModelHolder: WatchfaceDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity: ComponentActivity = this
        val store = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        val scope = getKoinScope(activity)
        resolveViewModel(WatchfaceDetailViewModel::class, store, null, extras, null, scope, null)
    }
    private var analyticsOrigin: String? = null

    /** Optional reference to the Tizen service bridge for communication with a watch. */
    private var tizenServiceBridge: TizenSyncSession? = null

    /** UI component to show while the initial watch face data is loading. */
    private var progressBar: ProgressBar? = null

    final override fun createScreenEvent(): AnalyticsEvent {
        return ScreenEvents.create(this)
    }

    final override fun isTransparentLayout(): Boolean {
        return true
    }

    final override fun isAuthorWatchfaceListMode(): Boolean {
        return true
    }

    /**
     * Abstract method for subclasses to provide their specific [WatchFaceDetailFragment].
     * @return A new instance of a detail fragment.
     */
    abstract fun createDetailFragment(): WatchFaceDetailFragment

    /**
     * Initializes the activity, starts observing the watch face state and
     * sets up the environment for Tizen service connections if required.
     *
     * @param savedInstance Saved state bundle.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setBottomNavBarVisible(false)

        // If this is a Tizen device, we need to set up our binding.
        if (WatchPlatformDetector.getInstance(this).getPlatform() == WatchPlatformDetector.Platform.TIZEN) {
            // The application context is passed so the shared session does not hold on to this
            // activity.
            tizenServiceBridge = TizenSyncSession.getInstance(applicationContext)
        }

        // Must come before findViewById below, or the progress bar lookup returns null.
        setContentView(R.layout.activity_watchface_detail)

        // Notify analytics that this activity has started.
        val analyticsTracker: Tracker = App.getInstance().getTracker(App.TrackerId.APP_TRACKER)
        analyticsTracker.set("&cd", javaClass.simpleName)
        analyticsTracker.send(HitBuilders.AppViewBuilder().build())

        progressBar = findViewById(R.id.progress)

        // Collection stops on STOP and restarts on START, so a state can be handled more than
        // once. The handler must tolerate re-emission.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelHolder.syncCtaLazy.value.collect(WatchfaceStateHandler(this@LegacyWatchfaceDetailActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelHolder.commentCountLazy.value.collect(DeleteStatusHandler(this@LegacyWatchfaceDetailActivity))
            }
        }
        // Called after both collectors are launched. The cast throws if the lazy id is null or not
        // a String.
        viewModelHolder.loadWatchface(watchfaceId.value as String)
    }

    private class WatchfaceStateHandler(private val activity: LegacyWatchfaceDetailActivity) :
        FlowCollector<DetailContentState> {
        override suspend fun emit(state: DetailContentState) {
            when (state) {
                is DetailContentState.Loading -> {
                    activity.progressBar?.visibility = View.VISIBLE
                }
                is DetailContentState.Error -> {
                    Log.e(TAG, "Error loading watchface: ${state.reason}")
                    Toast.makeText(activity, activity.getString(R.string.error_watchface_detail_activity), Toast.LENGTH_LONG).show()
                    // A load error closes the screen after the toast, so no empty detail view is
                    // left behind.
                    activity.finish()
                }
                is DetailContentState.WatchfaceItem -> {
                    activity.progressBar?.visibility = View.GONE
                    val w = state.item.toWatchface()
                    activity.watchface = w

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
                    val userPrefs = UserPreferences.getInstance()
                    // The set is copied because the instance returned by getStringSet must not be
                    // modified in place.
                    val freshFaces = HashSet<String>(
                        PreferenceManager.getDefaultSharedPreferences(App.getInstance().applicationContext)
                            .getStringSet("prefFreshFaces", HashSet()) ?: emptySet()
                    )
                    // Removing an id that is not in the set leaves it unchanged.
                    freshFaces.remove(w.id)
                    PreferenceManager.getDefaultSharedPreferences(userPrefs.context).edit()
                        .putStringSet("prefFreshFaces", freshFaces).commit()

                    val frag = activity.supportFragmentManager.findFragmentById(R.id.detail_fragment_container)
                    // Fragments of any other type skip the camera listener and all intent-driven
                    // settings below.
                    if (frag is WatchfaceDetailFragment) {
                        activity.setCameraResultListener(frag)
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
                    activity.onWatchfaceLoaded(w)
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
        FlowCollector<DeleteStatus> {
        override suspend fun emit(status: DeleteStatus) {
            // Every other status is ignored. A deletion closes the screen after showing the
            // reason.
            if (status is DeleteStatus.Deleted) {
                val reason = status.reason
                Toast.makeText(activity, getDeleteReasonMessage(reason), Toast.LENGTH_LONG).show()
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

            val watchfaceOptions = AnalyticsEvent(
                this,
                "WatchFace Detail View"
            )
            watchfaceOptions.putProperty("watchfaceId", currentWatchfaceId)
            watchfaceOptions.putProperty("watchfaceTitle", currentWatchface.title)
            watchfaceOptions.putProperty("Author ID", currentWatchface.authorId)
            watchfaceOptions.putProperty("Author Name", currentWatchface.authorName)
            watchfaceOptions.putProperty("watchfaceStatus", watchfaceStatus)
            watchfaceOptions.putProperty("AccessType", watchfaceAccessType)
            watchfaceOptions.putProperty("Store SKU", currentStoreSku)
            watchfaceOptions.send()
        }
    }

    override fun onToolbarReady() {
        super.onToolbarReady()
        val actionBar = supportActionBar
        actionBar?.u(null)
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
        if (WatchPlatformDetector.getInstance(this).getPlatform() == WatchPlatformDetector.Platform.TIZEN) {
            val session = tizenServiceBridge
            if (session != null) {
                val context = session.context
                // Each unbind has its own try, so a failure on the message service still lets the
                // file service be unbound.
                try {
                    if (session.isServiceBound(ServiceKind.MESSAGE_SERVICE)) {
                        context.unbindService(session.messageServiceConnection)
                        session.messageService = null
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e("Y53", "Tried to unbind service that was not bound.")
                }
                try {
                    if (session.isServiceBound(ServiceKind.FILE_SERVICE)) {
                        context.unbindService(session.fileServiceConnection)
                        session.fileService = null
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e("Y53", "Tried to unbind service that was not bound.")
                }
            }
        }
    }

    companion object {
        private const val TAG = "LegacyWatchfaceDetailActivity"

        /**
         * Provides a user-friendly message based on why a watch face was removed.
         * @param deleteReason The code representing the deletion type.
         * @return A descriptive string suitable for a Toast notification.
         */
        @JvmStatic
        fun getDeleteReasonMessage(deleteReason: String): String {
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
