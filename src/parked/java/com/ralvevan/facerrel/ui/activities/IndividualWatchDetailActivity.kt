package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.fragments.WatchFaceDetailFragment
import unnamed.MA
import unnamed.WatchfaceItem

/**
 * An Activity for viewing the full Details of a WatchFace
 * individually.
 *
 */
open class IndividualWatchDetailActivity : LegacyWatchfaceDetailActivity() {

    final override fun createDetailFragment(): WatchFaceDetailFragment {
        return WatchFaceDetailFragment()
    }

    final override fun onWatchfaceLoaded(watchFace: WatchfaceItem) {
        val fm = supportFragmentManager

        // An existing fragment in the container is reused, so a new one is added only the first
        // time.
        var fragment: Fragment? = fm.findFragmentById(2131362128)
        if (fragment == null) {
            fragment = WatchFaceDetailFragment()
            val transaction = MA(fm)
            transaction.d(2131362128, fragment, "watchface_detail")
            // Commit the transaction immediately.
            if (transaction.i) {
                throw IllegalStateException("This transaction is already being added to the back stack")
            }
            transaction.j = false
            transaction.t.C(transaction, false)
        }

        // A reused fragment is rebound on every load, so all of these fields are reset each time.
        if (fragment is WatchFaceDetailFragment) {
            fragment.activityName = analyticsOrigin
            fragment.emptyStateLayout.visibility = View.GONE
            fragment.bitmapLoader.load(arrayOf(watchFace.id))
            fragment.bindWatchface(watchFace)
            fragment.watchFace = watchFace
            fragment.shareMenuItem?.isVisible = true
            fragment.applyPendingMode()
        }
    }

    /**
     * Stays false until onCreate reads the intent, and onToolbarReady depends on it.
     */
    var analyticsFromCollection: Boolean = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back-button navigation is enabled only for Collection-originated Activities.
        val analyticsOriginExtra: String? = if (intent != null) intent.getStringExtra("AnalyticsOriginExtra") else null
        // Matched by substring. A missing intent or extra counts as not coming from a collection.
        analyticsFromCollection = analyticsOriginExtra != null && analyticsOriginExtra.contains("IndividualCollectionActivity")

        // Tweak the home/up button behavior based on the analytics origin.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.u("")
            actionBar.n(analyticsFromCollection)
        }

        // Only a device value of 0 is replaced, and any other value is kept.
        if (App.getInstance().getWatchDevice() != 0) {
            return
        }
        App.getInstance().setWatchDevice(10)
    }

    final override fun onToolbarReady() {
        super.onToolbarReady()

        // Tweak the home/up button behavior based on the analytics origin.
        val actionBar = supportActionBar
        // Skipped for collection origins, which keep the value set in onCreate.
        if (!analyticsFromCollection && actionBar != null) {
            actionBar.q()
            actionBar.n(true)
        }
    }

}
