package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.parse.ParseQuery
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.FollowSuggestionsActivity

/**
 * A user's feed (UserFeedGridFragment): the live faces of the designers the signed-in user
 * follows, newest or most synced first ([sortOrder]); none without a signed-in user.
 */
class UserFeedLoader(context: Context) :
    FaceListLoader(context, arrayOf("AllWatchfaces", "AllCollections", "CollectionWatchfaces", "tagPricesAll")) {

    @JvmField
    var sortOrder: FeedSortFragment.SortOrder? = null

    override fun barrier(): CallbackBarrier = BarrierRegistry.forCollection("UserFeedStoreSection")

    override fun fetch(): List<WatchfaceItem> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        val following = user.getRelation<ParseUser>("following").query.find()
        if (following.isEmpty()) return emptyList()
        return ParseQuery.getQuery(WatchfaceObject::class.java)
            .whereContainedIn("user", following)
            .whereContainedIn("status", listOf("featured", "active", "live"))
            .include("user")
            .orderByDescending(if (sortOrder == FeedSortFragment.SortOrder.SYNC_COUNT_DESC) "sync_count" else "createdAt")
            .find()
    }

    companion object {
        const val LOADER_ID = 5106
    }
}

/**
 * The user feed's own toolbar item (beside the sort items): it opens the follow suggestions, where
 * following more designers fills the feed.
 */
class UserFeedSection(private val activity: Activity?) : RecyclerAdapterItem {

    override fun isMenuItemId(itemId: Int): Boolean = itemId == R.id.action_follow_suggestions

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem =
        menu.add(Menu.NONE, R.id.action_follow_suggestions, Menu.NONE, R.string.user_feed_follow_suggestions)

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = activity != null
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        activity?.startActivity(Intent(activity, FollowSuggestionsActivity::class.java))
        return true
    }
}
