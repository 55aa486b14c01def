/*
 * Toolbar component whose shuffle-running flag reports whether the given user's title is followed,
 * checked through a follow manager built from the application context.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.ui.toolbar.component.ShuffleToolbarComponent

class FollowShuffleToolbarComponent(context: Context, var user: WatchfaceInfo?) :
    ShuffleToolbarComponent(context) {

    val followManager: FollowManager = FollowManager.getInstance(context.applicationContext)

    /**
     * Computed once at construction from the session profile's username, so later session changes
     * leave it unchanged.
     */
    val enabled: Boolean =
        !TextChecks.isEmpty(SessionManager.getInstance().getSession().account.getProfile().username)

    override fun isShuffleRunning(): Boolean {
        // A null user short-circuits to false, and the follow lookup is keyed by the title.
        return if (user != null) followManager.isFollowing(user?.title) else false
    }
}
