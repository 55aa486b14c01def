/*
 * Two top-level lambdas serve the watchface detail screen: one reads the watchface ID from the
 * launching intent, the other opens the premium screen tagged with its entry point and display
 * state.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * Throws IllegalArgumentException when the intent is null or lacks the extra, so callers never
 * receive a null ID.
 */
val getWatchfaceId = { watchfaceDetailActivity: WatchfaceDetailActivity -> watchfaceDetailActivity.intent?.getStringExtra("WatchfaceID") ?: throw IllegalArgumentException("No watchface ID provided for Watchface detail activity") }
val startGoPremium: WatchfaceDetailActivity.() -> Unit = {
    startActivity(Intent(this, GoPremiumActivity::class.java).apply {
        putExtra("entry_point_key", "watchface_sync_button")
        putExtra("premium_display_state", GoPremiumFragment.DisplayState.STANDALONE.ordinal)
    })
}
