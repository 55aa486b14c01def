/*
 * Routes the user out of the premium upsell screen according to the screen that sent them there.
 * Featured sends the user to the main activity with a navigation action aimed at the home scroll
 * position. Watchface suggestions reopens the suggestions screen. Any other source, including
 * null, opens a watchface detail screen chosen by a feature flag. Every branch finishes the upsell
 * activity after starting the next one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.LegacyWatchfaceDetailActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.activities.PremiumWelcomeActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceSuggestionsActivity
import com.ralvevan.facerrel.ui.fragments.WatchfaceImageFragment

/** Handles clicks on the buttons in the premium upsell page */
class PremiumWelcomeClickListener(val activity: PremiumWelcomeActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Handle the click differently based on what screen is being upsold
        val source: PremiumWelcomeActivity.Source? = activity.source
        if (source === PremiumWelcomeActivity.Source.FEATURED) {

            // The redirect from Featured to Home clears the Back navigation.
            val i = Intent(activity, MainActivity::class.java)
            // The action string and the navigation-target extra, read from a string resource,
            // carry the destination to the main activity.
            i.action = "IntentNavigatable.NavigateAction"
            i.putExtra(
                "NavigationTargetExtra",
                activity.getString(R.string.nav_home_judged_scroll_position),
            )
            // CLEAR_TOP removes any activities above an existing instance of the target in its
            // task, which is how Back history is dropped here.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(i)
            activity.finish()
        } else if (source === PremiumWelcomeActivity.Source.WATCHFACE_SUGGESTIONS) {
            val i = Intent(activity, WatchfaceSuggestionsActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(i)
            activity.finish()
        } else {
            // This option does not clear the back navigation
            val watchfaceId = activity.featuredItem?.id
                ?: throw IllegalStateException("Missing watchface detail target id")

            var nextClass: Class<out Activity?> =
                LegacyWatchfaceDetailActivity::class.java

            // When the flag is enabled, the newer detail screen replaces the legacy default.
            if (FeatureFlags.isEnabled(FeatureFlag.detailScreen.key)) {
                nextClass = WatchfaceDetailActivity::class.java
            }

            val nextScreen = Intent(activity, nextClass)
            nextScreen.putExtra("WatchfaceID", watchfaceId)
            nextScreen.putExtra("AnalyticsOriginExtra", "PremiumWelcome")
            nextScreen.putExtra("MyWatchfacesModeExtra", WatchfaceImageFragment.ChangeKind.ADD.toString())
            activity.startActivity(nextScreen)
            // Finishing removes the upsell screen, so Back from the detail screen skips it.
            activity.finish()
        }
    }
}
