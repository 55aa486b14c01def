/*
 * Runs one of two deferred actions chosen by kind. Kind 0 wraps an ExploreFragment target in a
 * BottomNavBarNavigatedReceiver and returns it. Any other kind treats the target as a
 * WatchfaceDetailActivity, opens GoPremiumActivity with an entry point extra and a display state
 * extra, and returns Unit.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import com.ralvevan.facerrel.ui.fragments.BottomNavBarNavigatedReceiver
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

class DeferredAction3(
    val target: Any,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> BottomNavBarNavigatedReceiver(target as ExploreFragment)
        else -> {
            // This cast throws ClassCastException if the target is not that activity.
            val context: Context = target as WatchfaceDetailActivity
            val displayState: GoPremiumFragment.DisplayState? = GoPremiumFragment.DisplayState.STANDALONE
            val intent = Intent(context, GoPremiumActivity::class.java)
            intent.putExtra("entry_point_key", "watchface_sync_button")
            if (displayState != null) {
                // The state is sent as its ordinal, so the receiving screen has to map the integer
                // back to the enum.
                intent.putExtra("premium_display_state", displayState.ordinal)
            }
            context.startActivity(intent)
            Unit
        }
    }
}
