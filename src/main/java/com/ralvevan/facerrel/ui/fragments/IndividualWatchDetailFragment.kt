/*
 * Shows one watchface that is loaded from the Parse local datastore once a sync-complete broadcast
 * arrives. onCreateViewRestored sets up the prompt views and registers a receiver. On each
 * broadcast the receiver queries by the host activity's watchface id, binds the result and stores
 * it in loadedWatch. The share menu item becomes visible from whichever of the receiver and
 * addMenuItems runs second, since each checks the other's state. onDestroy unregisters the
 * receiver. The prompt clicks go through openFacerCore, which launches an installed package or
 * falls back to a store link built by buildStoreLink.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity
import com.ralvevan.facerrel.ui.activities.SettingsActivity
import com.parse.ParseException
import com.parse.ParseQuery
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import org.json.JSONObject
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import unnamed.AnalyticsTracker
import unnamed.RecyclerAdapterItem
import unnamed.WatchfaceItem
import unnamed.WatchfaceObject
import unnamed.WatchfaceSharer

/**
 * Displays an individual watchface and lets users open Facer Core or share the watchface.
 */
open class IndividualWatchDetailFragment : WatchfaceDetailFragment() {
    /**
     * Stays null until the receiver finds a matching watchface. While it is null, the receiver
     * keeps querying, sharing does nothing and the feature grid is not refreshed in onCreateView.
     */
    @JvmField
    var loadedWatch: Any? = null

    /**
     * Kept so onDestroy can unregister it and so a recreated view can unregister the previous
     * instance before registering a new one.
     */
    @JvmField
    var syncReceiver: BroadcastReceiver? = null

    // Name of the activity this screen was opened from
    @JvmField
    var sourceActivityName: String? = null

    /**
     * Returns the screen type of this fragment.
     */
    final override val pendingMode: MyWatchfacesMode
        get() {
            // The mode is a constant, so every caller gets INDIVIDUAL no matter when it reads it.
            synchronized(this) { return MyWatchfacesMode.INDIVIDUAL }
        }

    /**
     * Called when the layout is inflated, so that presenting fragments can set colors and text contents for
     * various buttons.
     */
    final override fun onCreateViewRestored(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Always call the superclass first!
        val retVal = super.onCreateViewRestored(inflater, container, savedInstanceState)

        // The heart view is disabled, so tapping it on this screen does nothing.
        likeHeartView.isEnabled = false

        promptView.visibility = View.VISIBLE
        // Tapping the prompt goes through the same launch-or-store path as the share prompt below.
        promptView.setOnClickListener {
            openFacerCore(
                this@IndividualWatchDetailFragment
            )
        }
        val actionText = resources.getString(R.string.make_your_own_watchface)
        resources.getString(R.string.facer_create_powerful)

        sharePromptView.text = actionText
        sharePromptView.setOnClickListener { openFacerCore(this) }

        // OR-ing with the current flags adds the underline and keeps any paint flags that are
        // already set.
        authorHintView.setPaintFlags(authorHintView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

        /*
           Listen for the sync-complete broadcast and load the watchface from the local
           datastore once it is available.
         */
        syncReceiver?.let { old -> KotlinUtil.safeInvoke(activity) { unregisterReceiver(old) } }
        // Each broadcast is handled on the main thread, because the receiver is registered without
        // a handler. The query below is a synchronous local read.
        syncReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Update Watchface instance, rebind views
                if (loadedWatch == null) {
                    // The query is built again on every broadcast, and it runs only while no
                    // watchface has been loaded.
                    val query = ParseQuery.getQuery(
                        WatchfaceObject::class.java
                    )
                    query.fromLocalDatastore()
                    // The host must be an IndividualWatchDetailActivity whose watchfaceId has a
                    // value. The cast and the `!!` throw otherwise, for example when the fragment
                    // is detached.
                    query.whereEqualTo(
                        "objectId",
                        (activity as IndividualWatchDetailActivity?)!!.watchfaceId.value
                    )
                    try {
                        val watchfaces = query.find()
                        // Only the first match is used; an empty result leaves loadedWatch null so
                        // a later broadcast can try again.
                        if (watchfaces.size > 0 && watchfaces[0] != null) {
                            val watchface = watchfaces[0]
                            // The owner id is given to bitmapLoader as a one-element array before
                            // the views are rebound.
                            bitmapLoader.execute(arrayOf(watchface.getOwnerId()))
                            bindWatchface(watchface)

                            // Set before the menu check so that an addMenuItems call made
                            // afterwards also sees a loaded watch and shows the share item.
                            loadedWatch = watchface
                            updateFeatureGrid(watchface)

                            // The menu may not be created yet; addMenuItems shows the share item later when
                            // a watch is already loaded.
                            if (shareMenuItem != null) shareMenuItem!!.isVisible = true
                            applyPendingMode()
                        }
                    } catch (e: ParseException) {
                        // A failed query is only printed. loadedWatch stays null, so the next sync
                        // broadcast retries.
                        e.printStackTrace()
                    }
                }
            }
        }
        // Unregistered in onDestroy.
        val receiver = syncReceiver!!
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        KotlinUtil.safeInvoke(activity) {
            ContextCompat.registerReceiver(this, receiver, IntentFilter("com.littlelabs.facer.ParseSyncComplete"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        return retVal
    }

    /**
     * sourceActivityName must be set before the menu is built; the `!!` throws if it is null. When
     * it names the collection screen, no menu is inflated and shareMenuItem keeps its previous
     * value.
     */
    final override fun addMenuItems(menu: Menu, inflater: MenuInflater) {
        // Classes with this screen as a source do NOT want the share watchface button to show
        if (sourceActivityName!!.contains("IndividualCollectionActivity")) return

        inflater.inflate(R.menu.individual_share_menu, menu)
        shareMenuItem = menu.findItem(R.id.action_share)
        // Covers the case where the receiver loaded the watch before the menu existed.
        if (loadedWatch != null) {
            if (shareMenuItem != null) shareMenuItem!!.isVisible = true
            applyPendingMode()
        }
    }

    /**
     * Rebinds the loaded watchface if one is present.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val retVal = super.onCreateView(inflater, container, savedInstanceState)
        // Restores the feature grid on view recreation, as long as the watch was loaded in an
        // earlier view.
        if (loadedWatch != null) updateFeatureGrid(loadedWatch as WatchfaceItem)
        return retVal
    }

    /**
     * Unregisters the sync receiver.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val receiver = syncReceiver
        // Only the last registered receiver is released; the one replaced in onCreateViewRestored
        // was already unregistered there.
        if (receiver != null) KotlinUtil.safeInvoke(activity) { unregisterReceiver(receiver) }
    }

    /**
     * Returns the superclass list as is, after casting it to ArrayList.
     */
    final override fun getTabItems(activity: Activity): List<RecyclerAdapterItem?> {
        val childFragments = super.getTabItems(activity)
        for (childFragment in childFragments as ArrayList<RecyclerAdapterItem>) {
        }
        return childFragments
    }

    /**
     * Handles the share and settings menu items.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The share item is consumed (returns true) even when no watch is loaded yet, in which
        // case nothing happens.
        return if (item.itemId == R.id.action_share) {
            if (loadedWatch != null) {
                val context = context
                if (context != null && loadedWatch != null) {
                    WatchfaceSharer.shareWatchface(context, loadedWatch as WatchfaceItem)
                }
            }
            true
        } else if (item.itemId == R.id.action_settings) {
            (startActivity(
                Intent(
                    activity,
                    SettingsActivity::class.java
                )
            ))
            true
        } else {
            // Returning false lets other handlers process items that are not share or settings.
            false
        }
    }

    final override fun onResume() {
        // refreshRenderState runs after the superclass resume on every return to this screen, not
        // only on first display.
        super.onResume()
        // Views are refreshed every time onResume runs.
        refreshRenderState()
    }

    /**
     * Shared launch logic is static so both prompt listeners can call it with the fragment
     * instance.
     */
    companion object {
        /**
         * Open or install Facer Core.
         */
        @JvmStatic
        fun openFacerCore(indiWatchFrag: IndividualWatchDetailFragment) {
            // A detached fragment has no context, so nothing launches and no analytics event is
            // sent.
            val context = indiWatchFrag.context
            if (context != null) {
                // Open facercore or play store on artwork click
                val pm = context.getPackageManager()
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry. Throwing NameNotFoundException routes that case into
                    // the store fallback below.
                    val i = pm.getLaunchIntentForPackage("com.example.facerrel")
                    if (i == null) {
                        throw PackageManager.NameNotFoundException()
                    }
                    i.addCategory(Intent.CATEGORY_LAUNCHER)
                    context.startActivity(i)
                } catch (e: PackageManager.NameNotFoundException) {
                    try {
                        // On the "exception" sentinel from buildStoreLink nothing is opened, and
                        // the market fallback is not tried either.
                        val link = indiWatchFrag.buildStoreLink()
                        if (link != "exception") indiWatchFrag.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)
                            )
                        )
                    } catch (exception: ActivityNotFoundException) {
                        // Used only when no activity can handle the web store link; this second
                        // startActivity is not guarded.
                        indiWatchFrag.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.facerrel")
                            )
                        )
                    }
                }
                // The event is logged whichever branch ran, including when no activity was
                // started.
                val logger = context.let { AnalyticsTracker.getInstance(it) }
                logger.logEvent(
                    "Facer Core Link Clicked",
                    JSONObject()
                )
            }
        }
    }

    /**
     * Builds the Play Store link with a referrer, or returns "exception" if the link is invalid.
     */
    fun buildStoreLink(): String {
        // The link is assembled from two string resources: the utm_source value followed by the
        // referrer resource minus its first six characters.
        val appName = resources.getString(R.string.utm_source)
        // The referrer resource must be at least six characters long, or substring throws; for
        // example "abcdefXYZ" contributes "XYZ".
        val appVersion = resources.getString(R.string.referrer_string)
        val resString = "https://play.google.com/store/apps/details?id=com.example.facerrel&referrer=utm_source=" +
            appName + appVersion.substring(6, appVersion.length)
        return try {
            // Either parse failure returns the literal "exception", which openFacerCore treats as
            // "do not open anything".
            val url = URL(resString)
            // Rebuilding through URI percent-encodes characters such as spaces
            URI(
                url.protocol,
                url.userInfo,
                url.host,
                url.port,
                url.path,
                url.query,
                url.ref
            ).toURL().toString()
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            "exception"
        } catch (ex: URISyntaxException) {
            ex.printStackTrace()
            "exception"
        }
    }
}
