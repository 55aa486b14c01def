/*
 * Provides the shared lifecycle, render-mode and preview logic for watchbox fragments, whose
 * subclasses supply the concrete views and menu items through the abstract members. onCreateView
 * builds the subclass layout, puts the singleton RenderModeManager into active mode with ambient
 * disabled, and attaches touchListener to the mode icon so taps cycle the render mode. onResume
 * reapplies active mode and calls refreshRenderState, which resets the engine slots and shows the
 * connected watch's thumbnail. onPause and onDestroy pause or release the RenderView. Query
 * results arrive through QueryLoader.Listener, and bitmapLoader fetches a preview image in the
 * background and hands it to imageTarget, whose Picasso callbacks fill previewImageView.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.render.clearsky.RenderView
import com.ralvevan.facerrel.lib.permission.Permission
import com.ralvevan.facerrel.lib.ui.dialog.LocationPermissionInfoDialog
import com.ralvevan.facerrel.ui.views.FeatureGridItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.ArrayList
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

import unnamed.AmbientModeEvent
import unnamed.BackgroundTask
import unnamed.BaseFragment
import unnamed.DeviceType
import unnamed.DisposableGroup
import unnamed.EngineEntry
import unnamed.EngineKey
import unnamed.EngineLimits
import unnamed.EngineStore
import unnamed.Feature
import unnamed.FragmentHelper
import unnamed.ImageRequest
import unnamed.ImageResource
import unnamed.ImageResourceCache
import unnamed.KeyedSource
import unnamed.OwnerProducer
import unnamed.PermissionRequestHistory
import unnamed.PermissionUtils
import unnamed.Query
import unnamed.QueryLoader
import unnamed.QueryResult
import unnamed.RemoteImage
import unnamed.RenderEngine
import unnamed.RenderModeManager
import unnamed.RenderState
import unnamed.SharedViewModelInitializer
import unnamed.StoreOwnerProducer
import unnamed.SyncMonitor
import unnamed.TaskRunner
import unnamed.ViewModelInitializer
import unnamed.WatchSettings
import unnamed.WatchfaceInfo

/**
 * Any abstract view may be null, and most uses here check for that; the exception is
 * touchImageView inside touchListener, which is only attached when touchImageView is non-null.
 */
abstract class BaseWatchboxFragment
  : BaseFragment(), QueryLoader.Listener<QueryResult>
{

    // These are read afresh on each use rather than cached, so they follow whatever the subclass
    // returns at that moment.
    abstract val previewImageView: ImageView?
    abstract val backgroundView: View?
    abstract val progressBar: ProgressBar?
    abstract val touchImageView: ImageView?
    abstract val renderView: RenderView?
    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    abstract fun addMenuItems(menu: Menu, inflater: MenuInflater?)

    // Read under the fragment's lock by getPendingMode, and acted on by applyPendingMode each time
    // the options menu is created.
    @JvmField
    var pendingMode: MyWatchfacesMode? = null

    // Disposed only in onDestroy, not when the view is destroyed.
    val disposables = DisposableGroup()
    val imageTarget: ImageViewTarget = ImageViewTarget()
    val backgroundTarget: BackgroundViewTarget = BackgroundViewTarget()

    init {
        FragmentHelper()
    }

    val settings = WatchSettings.getInstance()
    // LazyThreadSafetyMode.NONE skips locking, so the first read of either lazy must come from a
    // single thread.
    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(0, this, OwnerProducer(this, 1))
    )

    val secondaryViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        SharedViewModelInitializer(1, this, StoreOwnerProducer(this, 0))
    )

    // Each run builds a fresh BitmapLoadTask through BitmapLoaderFactory; pending runs are
    // cancelled in both onDestroyView and onDestroy.
    val bitmapLoader: TaskRunner<String, Void, ImageResource<Bitmap>> = TaskRunner(BitmapLoaderFactory(this))
    // In RENDERED, touchListener leaves the preview views alone; only IMAGE_PREVIEW and
    // DIM_PREVIEW are swapped.
    var renderState: RenderState = RenderState.RENDERED

    // Acts only on ACTION_UP, yet returns true for every event, so the icon consumes the whole
    // gesture and keeps receiving its later events. The mode cycle is AMBIENT to ACTIVE, ACTIVE to
    // DETAILED when supported (otherwise back to AMBIENT), and DETAILED to AMBIENT; for example,
    // with detailed mode unsupported, a tap in ACTIVE goes straight to AMBIENT.
    val touchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {

            // Toggle between the image preview and the dim preview.
            if (this.renderState != RenderState.RENDERED) {
                // Every non-RENDERED state other than IMAGE_PREVIEW takes the else branch, so
                // DIM_PREVIEW flips back to IMAGE_PREVIEW.
                if (this.renderState === RenderState.IMAGE_PREVIEW) {
                    this.renderState = RenderState.DIM_PREVIEW
                    // previewView and dimPreviewView are looked up in refreshRenderState, so that
                    // method must have run with a root view before the first toggle, or these
                    // assertions throw.
                    this.previewView!!.visibility = View.GONE
                    this.dimPreviewView!!.visibility = View.VISIBLE
                } else {
                    this.renderState = RenderState.IMAGE_PREVIEW
                    this.previewView!!.visibility = View.VISIBLE
                    this.dimPreviewView!!.visibility = View.GONE
                }
            }

            // Cycle to the next render mode and show its icon.
            val manager = RenderModeManager.instance
            val touchIcon = this.touchImageView
            // Each branch returns right after changing the mode, so one tap moves exactly one
            // step; without the return, the ACTIVE just set here would match the next check and
            // advance again.
            if (manager.getMode() == RenderModeManager.Mode.AMBIENT) {
                manager.setMode(RenderModeManager.Mode.ACTIVE)
                touchIcon!!.setImageResource(2131231367)
                return@OnTouchListener true
            }
            if (manager.getMode() == RenderModeManager.Mode.ACTIVE) {
                // The support flag is read under the manager's own lock.
                val detailedSupported = synchronized(manager) { manager.supportsDetailedMode }
                if (detailedSupported) {
                    manager.setMode(RenderModeManager.Mode.DETAILED)
                    touchIcon!!.setImageResource(2131231368)
                    return@OnTouchListener true
                }
                manager.setMode(RenderModeManager.Mode.AMBIENT)
                touchIcon!!.setImageResource(2131231369)
                return@OnTouchListener true
            }
            // If the mode matches none of the three, the tap changes nothing.
            if (manager.getMode() == RenderModeManager.Mode.DETAILED) {
                manager.setMode(RenderModeManager.Mode.AMBIENT)
                touchIcon!!.setImageResource(2131231369)
            }
        }

        return@OnTouchListener true
    }

    var rootView: View? = null

    var dimPreviewView: ImageView? = null
    var previewView: ImageView? = null
    var thumbnailView: ImageView? = null
    var wasPaused = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Final so that subclass items are always added before the pending mode is applied.
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        addMenuItems(menu, inflater)
        applyPendingMode()
    }

    // rootView is assigned first because refreshRenderState returns early while it is null.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = createContentView(inflater, container, savedInstanceState)
        // Render-mode setup runs only when the subclass layout has a RenderView.
        if (renderView != null) {
            val manager = RenderModeManager.instance
            if (manager != null) {
                // The ambient flag is cleared under the manager's lock before switching to ACTIVE
                // and posting the DISABLE event.
                synchronized(manager) {
                    manager.ambientEnabled.set(false)
                }
                manager.setMode(RenderModeManager.Mode.ACTIVE)
                manager.eventBus.post(AmbientModeEvent(AmbientModeEvent.Action.DISABLE))
            }

            // Touching the mode icon cycles the render mode.
            val touchIcon = touchImageView
            touchIcon?.setOnTouchListener(touchListener)
        }
        // Without this, onCreateOptionsMenu, and with it applyPendingMode, is never called.
        setHasOptionsMenu(true)
        return rootView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    // The engine is cast to RenderEngine, so it must be one or this throws ClassCastException.
    override fun onDestroy() {
        super.onDestroy()

        // Release any RenderView resources (if present).
        val currentRenderView = renderView
        if (currentRenderView != null) {
            currentRenderView.renderer?.destroy()
            (currentRenderView.engine as RenderEngine).stop()
        }

        // Release resources.
        bitmapLoader.cancel()
        disposables.dispose()
    }

    // Cancels pending preview loads when the view hierarchy goes away; onDestroy cancels again.
    final override fun onDestroyView() {
        super.onDestroyView()
        bitmapLoader.cancel()
    }

    // wasPaused lets the next onResume hide the progress bar; on the first resume it stays false
    // and the bar is left as it is.
    override fun onPause() {
        super<BaseFragment>.onPause()
        wasPaused = true

        // Pause the RenderView (if present).
        val currentRenderView = renderView
        if (currentRenderView != null) {
            // The renderer is paused and the engine stopped; onResume resumes only the renderer
            // and makes no call on the engine.
            currentRenderView.renderer?.pause()
            (currentRenderView.engine as RenderEngine).stop()
        }
    }

    override fun onResume() {
        super<BaseFragment>.onResume()

        // Return to the active mode with ambient mode disabled.
        val manager = RenderModeManager.instance
        if (manager != null) {
            manager.setMode(RenderModeManager.Mode.ACTIVE)
            manager.eventBus.post(AmbientModeEvent(AmbientModeEvent.Action.DISABLE))
        }

        // Resume the RenderView (if present).
        val currentRenderView = renderView
        if (currentRenderView != null) {
            currentRenderView.renderer?.resume()
        }

        // Make sure our views display correctly
        refreshRenderState()
        // Passing false still leaves the bar visible while a sync is in progress, as
        // setProgressVisible ORs in the sync status.
        if (wasPaused) setProgressVisible(false)
    }

    // Forwards every result to onWatchfacesLoaded, which subclasses override.
    override fun onQueryResult(query: Query<QueryResult>, result: QueryResult) {
        onWatchfacesLoaded(query, result)
    }

    open fun onWatchfacesLoaded(query: Query<QueryResult>, result: QueryResult) {
        // Results are not handled here; this always fails.
        throw NullPointerException()
    }

    // Final so that any finished query hides the progress bar unless a sync is running.
    final override fun onQueryFinished() {
        setProgressVisible(false)
    }


    // Uses the fragment's monitor, the same lock taken by setProgressVisible and applyPendingMode.
    open fun getPendingMode(): MyWatchfacesMode? {
        synchronized(this) { return this.pendingMode }
    }

    // The cast means this only works on a WatchfaceFeaturesFragment; otherwise it throws
    // ClassCastException. A null watchface leaves the list untouched. An item is made only for
    // keys that appear in both the watch's features and featureIcons, tagged with the label's
    // position. For example, labels [a, b, c] and features [c, a] give Feature(a, 0) and
    // Feature(c, 2), which are then sorted by Feature's natural ordering.
    fun updateFeatureGrid(watchface: WatchfaceInfo?) {
        if (watchface != null) {
            val featureImageKeys = watchface.getFeatures()
            val relatedRecyclerView = (this as WatchfaceFeaturesFragment).relatedRecyclerView
            if (featureImageKeys != null && featureImageKeys.size > 0) {
                relatedRecyclerView!!.visibility = View.VISIBLE
                val adapterItems = ArrayList<Feature>()
                var index = 0
                for (featureCode in FeatureGridItem.FeatureLabels().entries) {
                    for (featureKey in featureImageKeys) {
                        // The break stops after the first match, so a key listed twice in the
                        // features still yields one item.
                        if (featureKey == featureCode.key && FeatureGridItem.featureIcons!!.containsKey(featureKey)) {
                            adapterItems.add(Feature(featureKey, index))
                            break
                        }
                    }
                    // Incremented for every label, matched or not, so index always equals the
                    // label's position in the entries.
                    ++index
                }
                Collections.sort(adapterItems)
                relatedRecyclerView.adapter = FeatureAdapter(adapterItems)
                relatedRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // Prompt for the location permission when the weather feature needs it.
                val context: Context? = context
                if (context != null) {
                    PermissionRequestHistory()
                    val locationPermission = Permission.ACCESS_FINE_LOCATION
                    if (!PermissionUtils.isGranted(context, locationPermission)) {
                        val requestTimes = PermissionRequestHistory.lastRequestTimes
                        val permissionName = locationPermission.permissionName
                        if (requestTimes.containsKey(permissionName)) {
                            val lastRequest = requestTimes[permissionName]!!
                            // The comparison uses <=, so a request exactly one unit old still
                            // suppresses the prompt; with a unit of hours, a request made 30
                            // minutes ago returns here.
                            if (System.currentTimeMillis() <= PermissionRequestHistory.cooldownUnit.toMillis(1L) + lastRequest) {
                                return
                            }
                        }
                        if (featureImageKeys.contains("weather")) {
                            context.startActivity(Intent(context, LocationPermissionInfoDialog::class.java))
                            return
                        }
                    }
                }
            } else {
                // A watchface with null or empty features hides the list.
                relatedRecyclerView!!.visibility = View.GONE
            }
        }
    }

    // Shows the bar when the caller asks for it or when SyncMonitor reports a sync in progress.
    // The nested synchronized(this) reenters the lock the thread already holds, and the status
    // flag is read under the status object's own lock.
    fun setProgressVisible(visible: Boolean) {
        synchronized(this) {
            val progressBar = progressBar
            val syncing = synchronized(this) {
                val status = SyncMonitor.status
                synchronized(status) {
                    status.inProgress
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(
                    if (syncing || visible)
                        View.VISIBLE
                    else
                        View.GONE
                )
            }
        }
    }

    // Returns for a null mode and for any mode other than ADD and REMOVE; for those two it only
    // takes the fragment's lock.
    fun applyPendingMode() {
        val pendingMode = getPendingMode()
        if (pendingMode == null) return
        when (pendingMode) {
            MyWatchfacesMode.ADD, MyWatchfacesMode.REMOVE ->
                synchronized(this) {
                }

            else -> return
        }
    }

    // Does nothing until rootView, renderView and a context all exist, so calls made before
    // onCreateView or after detaching are ignored.
    fun refreshRenderState() {
        if (rootView == null) return
        val currentRenderView = renderView
        val fragmentContext = context
        if (currentRenderView == null || fragmentContext == null) return
        val model = settings.getConnectedWatch().info.getModel()

        // Record the device's current WiFi signal level.
        val payload = JSONObject()
        try {
            val currentContext = context
            payload.put(
                "wifi_level",
                if (currentContext != null) {
                    (currentContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi
                        .let { rssi -> WifiManager.calculateSignalLevel(rssi, 5) }
                } else {
                    0
                }
            )
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        // Pick the clip mode matching the watch shape.
        val manager = RenderModeManager.instance
        if (manager != null) {
            // A round model selects ROUND and any other model SQUARE; the choice is logged under
            // the manager's lock.
            val clipMode = if (model.isRound) RenderModeManager.ClipMode.ROUND else RenderModeManager.ClipMode.SQUARE
            synchronized(manager) {
                Log.w(RenderModeManager::class.java.simpleName, "Set ClipMode to [" + clipMode.name + "]")
            }
        }

        // Reset every engine slot.
        for (i in 0 until EngineLimits.slotCount) {
            EngineStore.write(fragmentContext, EngineEntry.of(EngineKey.forSlot(i), "0"))
        }

        // Store the reset timestamp.
        EngineStore.write(context, EngineEntry.of(EngineKey.RESET_TIME, System.currentTimeMillis().toString()))

        // These lookups also provide the views that touchListener swaps between image and dim
        // preview.
        previewView = rootView!!.findViewById(R.id.page_watchface_preview)
        dimPreviewView = rootView!!.findViewById(R.id.page_watchface_preview_dim)
        thumbnailView = rootView!!.findViewById(R.id.page_watchface_thumbnail)
        if (thumbnailView != null) {
            // Fragment.getResources throws IllegalStateException when detached; in that case the
            // thumbnail is left unchanged.
            try {
                resources
            } catch (ex: IllegalStateException) {
                Log.w(
                    this.javaClass.simpleName,
                    "Could not acquire a resources instance, fragment was not attached to an activity"
                )
                return
            }

            // Show the watch model's preview image.
            val deviceType = if (resources.getString(2131887220) == "phone") DeviceType.PHONE else DeviceType.TABLET
            val scaleType =
                if (deviceType == DeviceType.PHONE)
                    ImageView.ScaleType.CENTER_CROP
                else
                    ImageView.ScaleType.FIT_CENTER
            thumbnailView!!.setImageResource(model.previewImage.resId)
            thumbnailView!!.scaleType = scaleType
        }
    }

    // featureItem is filled in by FeatureAdapter.onCreateViewHolder right after construction.
    inner class FeatureViewHolder : RecyclerView.ViewHolder {
        var featureItem: FeatureGridItem? = null

        constructor(view: View) : super(view) {}
    }

    // A null list reports zero items, so onBindViewHolder, which asserts non-null, is never
    // reached for it.
    inner class FeatureAdapter(val m_items: ArrayList<Feature>?) : RecyclerView.Adapter<FeatureViewHolder>() {
        override fun getItemCount(): Int {
            val items = m_items
            if (items == null) {
                return 0
            }
            return items.size
        }

        /**
         * The featureItem assertion relies on onCreateViewHolder having set it from the inflated
         * layout.
         */
        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            val featureCode = m_items!![position]
            holder.featureItem!!.setFeature(featureCode)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(
                R.layout.item_feature_grid,
                parent,
                false
            )
            val holder = FeatureViewHolder(root)
            holder.featureItem = root.findViewById(R.id.feature_grid_item)
            return holder
        }
    }

    // Each callback ignores a null bitmap or drawable, leaving the previous image in place, and
    // does nothing when previewImageView is null; otherwise it shows the image and makes the view
    // visible.
    inner class ImageViewTarget
        : Target
    {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            if (bitmap != null) {
                val iv = previewImageView
                if (iv != null) {
                    iv.setImageBitmap(bitmap)
                    iv.visibility = View.VISIBLE
                }
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            if (errorDrawable != null) {
                val iv = previewImageView
                if (iv != null) {
                    iv.setImageDrawable(errorDrawable)
                    iv.visibility = View.VISIBLE
                }
            }
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            if (placeHolderDrawable != null) {
                val iv = previewImageView
                if (iv != null) {
                    iv.setImageDrawable(placeHolderDrawable)
                    iv.visibility = View.VISIBLE
                }
            }
        }
    }

    // Unlike ImageViewTarget, the failure and placeholder callbacks apply even a null drawable,
    // which clears the background.
    inner class BackgroundViewTarget
        : Target
    {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            if (bitmap != null) {
                val v = backgroundView
                if (v != null) {
                    val res: Resources
                    // Resources are needed to build the BitmapDrawable; if the fragment is
                    // detached, the bitmap is dropped after logging.
                    res = try {
                        resources
                    } catch (ex: IllegalStateException) {
                        Log.w(
                            BaseWatchboxFragment.BackgroundViewTarget::class.java.simpleName,
                            "Could not acquire a resources instance, fragment was not attached to an activity"
                        )
                        return
                    }

                    // Apply as the background drawable.
                    v.background = BitmapDrawable(res, bitmap)
                    v.visibility = View.VISIBLE
                }
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

            // Apply as the background drawable.
            val v = backgroundView
            if (v != null) {
                v.background = errorDrawable
                v.visibility = View.VISIBLE
            }
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            // Apply as the background drawable.
            val v = backgroundView
            if (v != null) {
                v.background = placeHolderDrawable
                v.visibility = View.VISIBLE
            }
        }
    }

    // Each build returns a new task tied to this factory, and through it to the fragment.
    class BitmapLoaderFactory(val fragment: BaseWatchboxFragment)
        : TaskRunner.Factory<String, Void, ImageResource<Bitmap>>
    {
        override fun build(): BackgroundTask<String, Void, ImageResource<Bitmap>> {
            return BaseWatchboxFragment.BitmapLoaderFactory.BitmapLoadTask(this)
        }

        class BitmapLoadTask
            : BackgroundTask<String, Void, ImageResource<Bitmap>>
        {
            constructor(outerClass: BaseWatchboxFragment.BitmapLoaderFactory) {
                factory = outerClass
            }

            // Only the first parameter is used as the URL. A fresh ImageResourceCache is built on
            // each call, and any exception from the lookup yields null.
            override fun doInBackground(vararg params: String): ImageResource<Bitmap>? {
                if (params == null || params.isEmpty()) return null

                // Load and return the image (or null upon error).
                val url = params[0]
                val cache: KeyedSource<String, ImageResource<Bitmap>> = ImageResourceCache(null, null)
                try {
                    return cache.get(url)
                } catch (ex: Exception) {
                }

                return null
            }

            // A RemoteImage result is loaded through ImageRequest into imageTarget, served from
            // memory, with btn_cancel as both placeholder and error image and a 100 by 100
            // previous size. Any other result, null included, makes imageTarget show btn_cancel
            // through onBitmapFailed. Without an activity, the result also takes the failure path.
            override fun onPostExecute(bitmapWrapper: ImageResource<Bitmap>?) {
                super.onPostExecute(bitmapWrapper)
                val fragment = factory.fragment

                // Update the parent image-view on the UI thread.
                val activity = fragment.activity
                val target = fragment.imageTarget
                if (bitmapWrapper != null && activity != null && bitmapWrapper is RemoteImage) {
                    val res_default = R.drawable.btn_cancel
                    val request = ImageRequest(activity, bitmapWrapper)
                    request.fromMemory = true
                    request.errorImageId = res_default
                    request.placeHolderImageId = res_default
                    request.previousImageWidth = 100
                    request.previousImageHeight = 100
                    request.into(target)
                    return
                }
                val res: Resources
                res = try {
                    fragment.resources
                } catch (ex: IllegalStateException) {
                    Log.w(
                        BaseWatchboxFragment.BitmapLoaderFactory.BitmapLoadTask::class.java.simpleName,
                        "Could not acquire a resources instance, fragment was not attached to an activity"
                    )
                    // When the fragment is detached, nothing is shown at all.
                    return
                }
                val res_default = R.drawable.btn_cancel
                target.onBitmapFailed(Exception(), res.getDrawable(res_default))
            }

            private val factory: BaseWatchboxFragment.BitmapLoaderFactory
        }
    }
}
