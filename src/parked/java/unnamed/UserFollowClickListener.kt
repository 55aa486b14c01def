/*
 * Handles a click on a user in the follows list by opening that user's profile activity. The
 * user's meta id is passed as an extra, and the current navigation tag is added as a second extra
 * when one is available.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity

class UserFollowClickListener(
    val activity: UserFollowsListActivity
) : ItemListAdapter.OnItemClickListener {

    override fun onItemClick(view: View, context: Context, item: Any?) {
        // A null item or one that is not a UserInfo throws here, before any intent is built.
        val user = (item as UserInfo?)!!
        val intent = Intent(activity, UserProfileActivity::class.java)
        intent.putExtra("ParseUserMetaIDExtra", user.metaId)

        // A null or empty tag leaves the origin extra off the intent.
        activity.getCurrentNavigationTag()?.let { tag ->
            if (tag.isNotEmpty()) {
                intent.putExtra("BottomNavBarclickOrigin", tag)
            }
        }
        activity.startActivity(intent)
    }
}
