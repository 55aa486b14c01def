/*
 * Shows one watch face's details on top of WatchfaceDetailFragment, with the like heart disabled,
 * a prompt that opens another app or its store page, and share and settings menu actions.
 * watchFace may hold a Watchface or a WatchfaceItem, and every reader branches on those two types.
 * When watchFace is still null, syncReceiver reacts to a ParseSyncComplete broadcast by reading
 * the face from the Parse local datastore and binding it, filling the feature grid and showing the
 * share item. Sharing sends a link built from the face's id, logs an analytics event and, on the
 * first share, stores a flag and broadcasts an unlock tag. The receiver is registered on the
 * activity during view creation and unregistered in onDestroy.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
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
import unnamed.LockManager
import unnamed.RecyclerAdapterItem
import unnamed.Watchface
import unnamed.WatchfaceItem
import unnamed.WatchfaceObject

open class WatchFaceDetailFragment : WatchfaceDetailFragment() {

    /**
     * Typed Any so it can hold either face type; share and onCreateView test for Watchface and
     * cast anything else to WatchfaceItem.
     */
    var watchFace: Any?  = null
    var syncReceiver: BroadcastReceiver? = null

    /**
     * addMenuItems reads this, so it must be assigned before the menu is built, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var activityName: String

    /**
     * Always INDIVIDUAL here; the getter locks on this fragment instance.
     */
    @get:Synchronized
    final override val pendingMode: MyWatchfacesMode
        get() = MyWatchfacesMode.INDIVIDUAL

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        if (id == R.id.action_share) {

            var watch = watchFace
            val context = context

            // Returning true still marks the tap as handled, so sharing before the face has loaded
            // does nothing and the tap goes no further.
            if (context == null || watch == null) {
                return true
            }

            // watchFace holds the face that the host's view model loaded, or a WatchfaceItem read
            // after a sync; any other type throws ClassCastException.
            val id = if (watch is Watchface) watch.id else (watch as WatchfaceItem).getId()
            // The same string serves as the shared text and as the chooser's title.
            val message = "https://www.watchapp.example/watchface/" + id + "/"

            val sendIntent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.setType("text/plain")
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            context.startActivity(Intent.createChooser(sendIntent, message))

            val title = if (watch is Watchface) watch.title else (watch as WatchfaceItem).getTitle()
            val properties = JSONObject()
            properties.put("watchfaceId", id)
            properties.put("watchfaceTitle", title)
            AnalyticsTracker.getInstance(context).logEvent("WatchFace Shared", properties)

            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Only the key's presence is checked, so this block runs once per install unless the
            // preferences are cleared.
            if (!defaultSharedPreferences.contains("hasShared")) {
                val editor = defaultSharedPreferences.edit()
                editor.putBoolean("hasShared", true)
                editor.apply()
                val deepLinkKeyManager = LockManager.getInstance(context)
                // It uses the same action syncReceiver listens for, with the package set to this
                // app's own, so the fragment's own receiver also gets it. That receiver reloads
                // nothing here, because watchFace is already non-null at this point.
                val sendIntent2 = Intent("com.littlelabs.facer.ParseSyncComplete")
                val tagList = ArrayList<String>()
                tagList.add("tagUnlockedWatchface")
                sendIntent2.putStringArrayListExtra("UpdatedTagsExtra", tagList)
                sendIntent2.putExtra("WasUpdateSuccessful", true)
                val context2 = deepLinkKeyManager.context
                sendIntent2.setPackage(context2.getPackageName())
                context2.sendBroadcast(sendIntent2)
            }
            return true
        }
        else if(id == R.id.action_settings) {
            // Settings opens in its own activity; any other menu id returns false so the host can
            // handle it.
            startActivity(Intent(activity, SettingsActivity::class.java))
            return true
        }
        return false
    }

    final override fun onResume() {
        super.onResume()
        this.refreshRenderState()
    }

    final override fun onCreateViewRestored(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = super.onCreateViewRestored(inflater, container, savedInstanceState)

        // The like heart is disabled and the prompt shown whatever face is displayed.
        likeHeartView.setEnabled(false)
        promptView.setVisibility(View.VISIBLE)

        promptView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openFacerApp(this@WatchFaceDetailFragment)
            }
        })

        val promptText = resources.getString(R.string.make_your_own_watchface)
        val createPowerfulText = resources.getString(R.string.facer_create_powerful)
        sharePromptView.setText(promptText)
        sharePromptView.setOnClickListener { openFacerApp(this) }
        // 8 is Paint.UNDERLINE_TEXT_FLAG. This call adds it to the view's existing paint flags.
        authorHintView.setPaintFlags(authorHintView.getPaintFlags() or 8)

        // An earlier receiver is removed before a new one is created, so repeated view creation
        // keeps only one registration.
        val previousReceiver = this.syncReceiver
        if (previousReceiver != null) {
            KotlinUtil.safeInvoke(this.activity) { unregisterReceiver(previousReceiver) }
        }
        // Loads the watchface from the local datastore once a sync has completed
        this.syncReceiver = object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                val `this` = this@WatchFaceDetailFragment
                // Only a sync that arrives while watchFace is null loads anything; once a face is
                // set, later broadcasts are ignored.
                if (`this`.watchFace == null) {
                    val parseQuery = ParseQuery.getQuery(WatchfaceObject::class.java)
                    // Reads objects pinned on the device, not the network; find() runs
                    // synchronously on the thread that delivers the broadcast, which is the main
                    // thread for a receiver registered without a handler.
                    parseQuery.fromLocalDatastore()
                    // The host must be an IndividualWatchDetailActivity; with any other host this
                    // cast throws ClassCastException.
                    parseQuery.whereEqualTo("objectId", (`this`.getActivity() as IndividualWatchDetailActivity).watchfaceId.value)
                    try {
                        val list = parseQuery.find()
                        // An empty result leaves watchFace null, so the next sync broadcast tries
                        // again.
                        if (list.size > 0 && list[0] != null) {
                            val watchfaceObject = list[0]
                            `this`.bitmapLoader.execute(arrayOf(watchfaceObject.getOwnerId()))
                            `this`.bindWatchface(watchfaceObject)
                            `this`.watchFace = watchfaceObject
                            `this`.updateFeatureGrid(watchfaceObject)
                            // The menu may not exist yet, so the item is shown only if
                            // addMenuItems has already stored it.
                            `this`.shareMenuItem?.setVisible(true)
                            `this`.applyPendingMode()
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        val activity = this.activity
        val broadcastReceiver = this.syncReceiver!!
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app, such as the
        // one sent on the first share.
        KotlinUtil.safeInvoke(activity) {
            ContextCompat.registerReceiver(this, broadcastReceiver, IntentFilter("com.littlelabs.facer.ParseSyncComplete"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        return contentView
    }

    final override fun addMenuItems(menu: Menu, menuInflater: MenuInflater) {
        // A host whose activityName contains IndividualCollectionActivity gets no share menu here,
        // so shareMenuItem is never set by this call.
        if (!this.activityName.contains("IndividualCollectionActivity")) {
            menuInflater.inflate(R.menu.individual_share_menu, menu)
            this.shareMenuItem = menu.findItem(R.id.action_share)
            // If the face loaded before the menu was built, the share item is shown now; otherwise
            // syncReceiver shows it once a sync finds the face.
            if (this.watchFace != null) {
                this.shareMenuItem?.setVisible(true)
                this.applyPendingMode()
            }
        }
    }

    final override fun getTabItems(activity: Activity): List<RecyclerAdapterItem?> {
        val tabItems = super.getTabItems(activity)
        for (item in tabItems as ArrayList<RecyclerAdapterItem>) {
        }
        return tabItems
    }

    /**
     * Appends utm_source and then referrer_string minus its first six characters to the store
     * address. Passing the parts through the multi-argument URI constructor percent-encodes
     * characters a URL may not hold. For instance, utm_source "app" and a referrer_string of
     * "123456&x=a b" give a query ending "utm_source=app&x=a%20b". Any parse failure returns the
     * literal "exception", which openFacerApp checks for.
     */
    fun buildStoreLink(): String {
        val utmSource = resources.getString(R.string.utm_source)
        val referrer = resources.getString(R.string.referrer_string)
        // A referrer_string shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException; a ten-character one keeps its last four.
        val substring = referrer.substring(6, referrer.length)
        val storeLink = "https://play.google.com/store/apps/details?id=com.example.watchapp&referrer=utm_source=" + utmSource + substring
        try {
            val url = URL(storeLink)
            val uri = URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef())
            return uri.toURL().toString()
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            return "exception"
        } catch (ex2: URISyntaxException) {
            ex2.printStackTrace()
            return "exception"
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val watch = watchFace
        // When the face is already known at view creation the feature grid is filled at once;
        // otherwise syncReceiver fills it after a sync.
        if (watch != null) {
            if (watch is Watchface) updateFeatureGrid(watch) else updateFeatureGrid(watch as WatchfaceItem)
        }
        return view
    }

    final override fun onDestroy() {
        super.onDestroy()
        val broadcastReceiver = this.syncReceiver
        if (broadcastReceiver != null) {
            KotlinUtil.safeInvoke(this.activity) { unregisterReceiver(broadcastReceiver) }
        }
    }

    companion object {

        /**
         * Tries to launch the other app by package. A null launch intent is turned into
         * NameNotFoundException, so an app that is not installed reaches the store fallback. There
         * the built store link is opened, and if no activity can handle it a market: URI is tried
         * instead. When buildStoreLink returns "exception", nothing opens. The analytics event is
         * logged on every path, as long as the fragment has a context.
         */
        @JvmStatic
        fun openFacerApp(fragment: WatchFaceDetailFragment) {
            val context = fragment.context
            if (context != null) {
                val packageManager = context.packageManager
                try {
                    val launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.example.watchapp")
                    if (launchIntentForPackage == null) {
                        throw PackageManager.NameNotFoundException()
                    }
                    launchIntentForPackage.addCategory("android.intent.category.LAUNCHER")
                    context.startActivity(launchIntentForPackage)
                } catch (packageNotFoundException: PackageManager.NameNotFoundException) {
                    try {
                        val buildStoreLink = fragment.buildStoreLink()
                        if (buildStoreLink != "exception") {
                            fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(buildStoreLink)))
                        }
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.watchapp")))
                    }
                }
                AnalyticsTracker.getInstance(context).logEvent("Facer Core Link Clicked", JSONObject())
            }
        }
    }
}
