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
import unnamed.ActionClickListener
import unnamed.AnalyticsLogger2
import unnamed.ContextProvider
import unnamed.ContextUtils
import unnamed.ListItem
import unnamed.MessageFormatter
import unnamed.Watchface
import unnamed.WatchfaceSharer
import unnamed.WatchfaceState

/**
 * Displays an individual watchface and lets users open Facer Core or share the watchface.
 */
open class IndividualWatchDetailFragment : WatchfaceDetailFragment() {
    @JvmField
    var loadedWatch: Any? = null

    @JvmField
    var syncReceiver: BroadcastReceiver? = null

    // Name of the activity this screen was opened from
    @JvmField
    var sourceActivityName: String? = null

    /**
     * Returns the screen type of this fragment.
     */
    final override val detailScreenType: DetailScreen.ChangeKind
        get() {
            synchronized(this) { return DetailScreen.ChangeKind.INDIVIDUAL }
        }

    /**
     * Called when the layout is inflated, so that presenting fragments can set colors and text contents for
     * various buttons.
     */
    final override fun Z0(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Always call the superclass first!
        val retVal = super.Z0(inflater, container, savedInstanceState)

        // Disabling buttons meant for regular collections
        purchaseInFlight = true

        // Liking is disabled for individual watchfaces.
        likeHeart.isEnabled = false

        syncPanelView.visibility = View.VISIBLE
        // Tapping the sync panel opens Facer Core, or the store when it is not installed.
        syncPanelView.setOnClickListener {
            openFacerCore(
                this@IndividualWatchDetailFragment
            )
        }
        val actionText = Q().getString(R.string.synctofacercore)
        Q().getString(R.string.nofacercore)

        actionLabel.text = actionText
        actionLabel.setOnClickListener(ActionClickListener(this))

        footerText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        /*
           Listen for the sync-complete broadcast and load the watchface from the local
           datastore once it is available.
         */
        syncReceiver = object : BroadcastReceiver() {
            // Once loadedWatch is set, later sync broadcasts are ignored.
            override fun onReceive(context: Context, intent: Intent) {
                // Update Watchface instance, rebind views
                if (loadedWatch == null) {
                    val query = ParseQuery.getQuery(
                        Watchface::class.java
                    )
                    // Reads only the local datastore, which the sync-complete broadcast signals
                    // has been filled.
                    query.fromLocalDatastore()
                    query.whereEqualTo(
                        "objectId",
                        (K() as IndividualWatchDetailActivity?)!!.watchfaceObjectId.value
                    )
                    try {
                        val watchfaces = query.find()
                        if (watchfaces.size > 0 && watchfaces[0] != null) {
                            val watchface = watchfaces[0] as Watchface
                            imageLoadTask.execute(watchface.getImageUrl())
                            bindSyncButtons(watchface)

                            loadedWatch = watchface
                            bindListItem(watchface)

                            // The menu may not be created yet; a1 shows the share item later when
                            // a watch is already loaded.
                            if (shareMenuItem != null) shareMenuItem!!.isVisible = true
                            refreshMenuState()
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Unregistered in i0.
        ContextUtils.registerReceiverOrNull(
            K(),
            syncReceiver,
            IntentFilter("com.littlelabs.facer.ParseSyncComplete")
        )
        return retVal
    }

    final override fun a1(menu: Menu, inflater: MenuInflater) {
        // Classes with this screen as a source do NOT want the share watchface button to show
        if (sourceActivityName!!.contains("IndividualCollectionActivity")) return

        inflater.inflate(R.menu.individual_watchface_actions, menu)
        shareMenuItem = menu.findItem(R.id.shareReel)
        // Covers the case where the watchface loaded before the menu existed.
        if (loadedWatch != null) {
            if (shareMenuItem != null) shareMenuItem!!.isVisible = true
            refreshMenuState()
        }
    }

    /**
     * Rebinds the loaded watchface if one is present.
     */
    final override fun h0(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val retVal = super.h0(inflater, container, savedInstanceState)
        // Rebinds after view recreation, since the receiver binds only once.
        if (loadedWatch != null) bindListItem(loadedWatch as ListItem)
        return retVal
    }

    /**
     * Unregisters the sync receiver.
     */
    final override fun i0() {
        super.i0()
        if (syncReceiver != null) ContextUtils.unregisterReceiverSafely(K(), syncReceiver)
    }

    final override fun getChildFragments(activity: Activity): MutableList<ContextProvider> {
        val childFragments = super.getChildFragments(activity)
        for (childFragment in childFragments as ArrayList<ContextProvider>) {
        }
        return childFragments
    }

    /**
     * Handles the share and settings menu items.
     */
    final override fun m0(item: MenuItem): Boolean {
        // Share acts only with a loaded watch, but the item is always consumed.
        return if (item.itemId == R.id.shareReel) {
            if (loadedWatch != null) {
                val context = M()
                if (context != null && loadedWatch != null) {
                    WatchfaceSharer.shareWatchface(context, WatchfaceState.Loaded(loadedWatch as ListItem))
                }
            }
            true
        } else if (item.itemId == R.id.details) {
            (C0(
                Intent(
                    K(),
                    SettingsActivity::class.java
                )
            ))
            true
        } else {
            false
        }
    }

    final override fun o0() {
        super.o0()
        // Views are refreshed every time o0 runs.
        refreshViews()
    }

    companion object {
        /**
         * Open or install Facer Core.
         */
        @JvmStatic
        fun openFacerCore(indiWatchFrag: IndividualWatchDetailFragment) {
            val context = indiWatchFrag.M()
            if (context != null) {
                // Open facercore or play store on artwork click
                val pm = indiWatchFrag.M().getPackageManager()
                try {
                    val i = pm.getLaunchIntentForPackage("com.example.facerrel")
                    // A missing launch intent is handled the same way as an uninstalled package,
                    // falling back to the store link.
                    if (i == null) {
                        throw PackageManager.NameNotFoundException()
                    }
                    i.addCategory(Intent.CATEGORY_LAUNCHER)
                    indiWatchFrag.M().startActivity(i)
                } catch (e: PackageManager.NameNotFoundException) {
                    try {
                        val link = indiWatchFrag.buildStoreLink()
                        // "exception" is the failure value from buildStoreLink; nothing is
                        // launched for it.
                        if (link != "exception") indiWatchFrag.C0(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)
                            )
                        )
                    } catch (exception: ActivityNotFoundException) {
                        indiWatchFrag.C0(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.facerrel")
                            )
                        )
                    }
                }
                // Logged whether the app or the store was opened, but only when a context is
                // available.
                val logger = context.let { AnalyticsLogger2.getInstance(it) }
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
        val appName = Q().getString(R.string.app_name)
        val appVersion = Q().getString(R.string.app_version)
        val resString = MessageFormatter.build(
            "https://play.google.com/store/apps/details?id=com.example.facerrel&referrer=utm_source=",
            appName,
            appVersion.substring(6, appVersion.length)
        )
        return try {
            // Both URL and URI failures return "exception" instead of throwing.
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
