package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.WatchFaceDetailFragment
import unnamed.Watchface

/**
 * An Activity for viewing the full Details of a WatchFace
 * individually.
 *
 */
open class IndividualWatchDetailActivity : LegacyWatchfaceDetailActivity() {

    final override fun createDetailFragment(): WatchFaceDetailFragment {
        return WatchFaceDetailFragment()
    }

    final override fun onWatchfaceLoaded(watchFace: Watchface) {
        val fm = supportFragmentManager

        // An existing fragment in the container is reused, so a new one is added only the first
        // time.
        // The container is the base activity's detail_fragment_container.
        var fragment: Fragment? = fm.findFragmentById(R.id.detail_fragment_container)
        if (fragment == null) {
            fragment = WatchFaceDetailFragment()
            // Commit the transaction immediately.
            fm.beginTransaction().add(R.id.detail_fragment_container, fragment, "watchface_detail").commitNow()
        }

        // A reused fragment is rebound on every load, so all of these fields are reset each time.
        if (fragment is WatchFaceDetailFragment) {
            fragment.activityName = analyticsOrigin ?: ""
            fragment.emptyStateLayout.visibility = View.GONE
            fragment.bitmapLoader.execute(arrayOf(watchFace.user.id))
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
            actionBar.setTitle("")
            actionBar.setDisplayHomeAsUpEnabled(analyticsFromCollection)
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
            actionBar.show()
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
    }

}
