/*
 * Shows one watchface's detail screen in a locked state: applying is disabled, and the title,
 * underlined link and core button all try to open a separate companion app. The watchface comes
 * either through onWatchfaceLoaded or from loadWatchface, which queries Parse's local datastore by
 * objectId. A broadcast receiver registered in createContentView reruns that query after a sync if
 * nothing is loaded yet, and i0 unregisters it. Once a watchface is set, the install menu item
 * becomes visible and dispatches a WatchfaceCommand.Install, and h0 rebinds the stored watchface
 * when the view is rebuilt.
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
import java.util.ArrayList

import org.json.JSONObject

import unnamed.Analytics
import unnamed.CommandDispatcher
import unnamed.DetailItem
import unnamed.WatchfaceObject
import unnamed.ReceiverUtils
import unnamed.Watchface
import unnamed.WatchfaceCommand

/**
 * Detail screen for a single watchface, loaded from the local Parse datastore,
 * that links to Facer Core.
 */
class IndividualWatchfaceDetailFragment : BaseWatchfaceFragment() {

    /**
     * Null until a watchface is shown; the sync receiver, the menu setup and h0 all check it
     * before acting.
     */
    @JvmField
    var watchface: Watchface? = null
    /**
     * Set in createContentView and unregistered in i0; if it is still null there, the unregister
     * step is skipped.
     */
    @JvmField
    var syncReceiver: BroadcastReceiver? = null
    /**
     * Must be assigned before a1 runs, or reading it throws; a source whose name contains
     * IndividualCollectionActivity gets no menu at all.
     */
    lateinit var sourceActivity: String

    /**
     * BaseWatchfaceFragment overrides
     */

    override fun getDetailMode(): DetailFragment.DetailMode {
        synchronized(this) {
            return DetailFragment.DetailMode.INDIVIDUAL
        }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val retView = super.createContentView(inflater, container, savedInstanceState)

        // Marks the face as needing the companion app, so the apply button is disabled and the
        // core button is offered in its place.
        coreRequired = true
        applyButton.isEnabled = false

        coreButton.visibility = View.VISIBLE
        coreButton.setOnClickListener { _ ->
            openFacerCore()
        }

        val title = S().getString(R.string.unlock_facer_core)
        S().getString(R.string.get_facer_core_to_unlock)

        titleView.text = title
        titleView.setOnClickListener { _ ->
            openFacerCore()
        }
        linkTextView.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // Load the watchface once the Parse sync completes, unless one is already loaded
        syncReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context,
                                   intent: Intent) {
                // Skips reloading a face already delivered through onWatchfaceLoaded or an earlier
                // sync broadcast.
                if (watchface == null) {
                    loadWatchface()
                }
            }
        }
        // The receiver fires only for broadcasts carrying this exact action string, and the
        // registration is paired with the unregister in i0.
        ReceiverUtils.register(M(), syncReceiver as BroadcastReceiver, IntentFilter("com.littlelabs.facer.ParseSyncComplete"))

        return retView

    }

    override fun a1(menu: Menu,
                    inflater: MenuInflater) {

        // Substring match, so any source name containing this text suppresses the menu.
        if (!sourceActivity.contains("IndividualCollectionActivity")) {

            inflater.inflate(R.menu.main_menu,
                             menu)

            installMenuItem = menu.findItem(R.id.action_install)
            // If the face loaded before the menu existed, the item is revealed here; otherwise
            // loadWatchface or onWatchfaceLoaded reveals it later.
            if (watchface != null) {
                installMenuItem?.isVisible = true
                updateMenu()
            }

        }

    }

    override fun m0(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.action_install              -> {
                if (watchface != null) {
                    val parent = O()
                    watchface?.let {
                        // When this is null nothing is dispatched, but the item still counts as
                        // handled.
                        if (parent != null) {
                            WatchfaceCommand.Install(it).also { invoker ->
                                CommandDispatcher.dispatch(parent,
                                                           invoker)
                            }
                        }
                    }
                }
                return true
            }

            R.id.action_settings             -> { C0(Intent(M(), SettingsActivity::class.java)); return true; }

        }

        // Unhandled ids return false so that other handlers can still process them.
        return false

    }

    override fun h0(inflater: LayoutInflater?,
                    container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        val retView = super.h0(inflater,
                               container,
                               savedInstanceState)

        // Rebinds an already loaded face when the view is rebuilt; if none is loaded yet,
        // loadWatchface binds it later.
        watchface?.also {
            bindWatchface(it)
        }

        return retView

    }

    override fun buildItems(baseActivity: Activity?): List<DetailItem?>? {
        val retList: List<DetailItem?>? = super.buildItems(baseActivity)
        // Walks the items without using them; requires the list to be an ArrayList
        for (obj in retList as ArrayList<DetailItem?>) {
        }
        return retList
    }

    override fun i0() {

        super.i0()

        syncReceiver?.let {
            ReceiverUtils.unregister(M(), it)
        }

    }


    override fun o0() {

        super.o0()

        refreshContent()

    }

    /**
     * Looks up the activity's watchface id in the local Parse datastore and
     * displays the first match.
     */
    fun loadWatchface() {

        // Look up the watchface by id in the local Parse datastore
        val query = ParseQuery.getQuery(WatchfaceObject::class.java)
        // Only cached objects are searched, so the result depends on a prior sync, which is why
        // the sync receiver retries the load.
        query.fromLocalDatastore()

        // Throws ClassCastException if the fragment is hosted by any other activity type.
        val individualWatchActivity = M() as IndividualWatchDetailActivity

        // Fall back to the id from the resources when the activity has none
        if (individualWatchActivity.watchfaceId == null) {
            val watchfaceId = individualWatchActivity.getString(R.string.bundle_watchface_id)
            // Drops the first seven characters of the resource string and caches the rest on the
            // activity for later loads; a string shorter than seven characters makes substring
            // throw.
            individualWatchActivity.watchfaceId = watchfaceId.substring(7, watchfaceId.length)
        }
        query.whereEqualTo("objectId",
                           individualWatchActivity.watchfaceId)

        try {

            // Display the first matching watchface
            val watchfaceObjects = query.find()
            // Parse's find() blocks the calling thread until the local query finishes.
            if (watchfaceObjects.size > 0) {
                if (watchfaceObjects[0] != null) {

                    // Only the first result is used, so any further objects with the same objectId
                    // are ignored.
                    val target = watchfaceObjects[0] as WatchfaceObject
                    previewTask.execute(target.getImageUrl())

                    showWatchface(target)
                    watchface = target
                    bindWatchface(target)
                    installMenuItem?.isVisible = true
                    updateMenu()

                }
            }

        } catch (exception: ParseException) {
            // Failures are only logged; watchface stays null, so a later sync broadcast can retry
            // the load.
            exception.printStackTrace()
        }

    }

    fun buildPlayStoreLink(): String {

        val preserveKey = S().getString(R.string.preserve_group_key)
        val installId = S().getString(R.string.bundle_watchface_id)
        val basePlayStoreURL = "https://play.google.com/store/apps/details?id=com.samplestudio.facerrel&referrer=utm_source="
        // The referrer is the preserve key followed by the install id without its first six
        // characters; for example, key "k" and id "abcdef123" give utm_source=k123.
        val playStoreUri = basePlayStoreURL + preserveKey + installId.substring(6, installId.length)

        try {
            val url = URL(playStoreUri)
            // The seven-argument URI constructor quotes characters that are illegal in a URI, such
            // as spaces in the referrer, before the value is turned back into a URL.
            val uri = URI(url.protocol,
                          url.userInfo,
                          url.host,
                          url.port,
                          url.path,
                          url.query,
                          url.ref)

            val sanitizedUrl = uri.toURL()
            return sanitizedUrl.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

        // Failure is signalled by this literal rather than by null, and openFacerCore compares
        // against it.
        return "exception"

    }

    /**
     * Displays the given watchface, or loads it from the local datastore
     * when it is null.
     *
     * @param watchface Watchface to display.
     */
    fun onWatchfaceLoaded(watchface: Watchface?) {

        // The loading view is hidden in both branches, even when the fallback query then finds
        // nothing.
        loadingView.visibility = View.GONE

        if (watchface != null) {

            previewTask.execute(watchface.getImageUrl())

            showWatchface(watchface)

            this.watchface = watchface

            this.installMenuItem?.isVisible = true
            this.updateMenu()

        } else {
            loadWatchface()
        }

    }

    fun openFacerCore() {
        val parent = O()

        if (parent != null) {
            val pm = O()!!.packageManager
            try {
                // A null launch intent is turned into NameNotFoundException so that it takes the
                // same store-page fallback as a missing package.
                val intent = pm.getLaunchIntentForPackage("com.samplestudio.facerrel") ?: throw PackageManager.NameNotFoundException()
                // We found the activity now start the activity
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                O()!!.startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed, open its Play Store page instead
                try {
                    val playStoreUri = buildPlayStoreLink()

                    // When the link could not be built, nothing is opened.
                    if (playStoreUri != "exception") {
                        val intent = Intent(Intent.ACTION_VIEW,
                                            Uri.parse(playStoreUri))
                        C0(intent)
                    }

                } catch (ex: ActivityNotFoundException) {
                    // Nothing handled the web link, try the market link
                    val intent = Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.samplestudio.facerrel"))
                    // Reached only when ActivityNotFoundException escapes the web-link attempt;
                    // this market URI has no further catch around it.
                    C0(intent)
                }

            }

            // Recorded after each click while the parent is non-null, whether the app opened, a
            // store page opened or nothing opened, unless the market fallback throws first.
            Analytics.getInstance(parent).track("Facer Core Link Clicked",
                                                JSONObject())

        }
    }

}
