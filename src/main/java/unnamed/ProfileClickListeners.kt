package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.parse.ParseObject
import com.parse.ParseUser

/** Opens the profile editor from the settings button of the signed-in user's own profile. */
class SettingsClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        context.startActivity(Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.ProfileEditActivity"))
    }
}

/** Opens the list of the profile user's followers. */
class PrimaryActionClickListener(val context: Context, val user: ParseUser) : View.OnClickListener {
    override fun onClick(v: View?) = openFollowsList(context, user, "FOLLOWERS")
}

/** Opens the list of the users that the profile user follows. */
class SecondaryActionClickListener(val context: Context, val user: ParseUser) : View.OnClickListener {
    override fun onClick(v: View?) = openFollowsList(context, user, "FOLLOWING")
}

private fun openFollowsList(context: Context, user: ParseUser, viewMode: String) {
    context.startActivity(
        Intent().setClassName(context, "com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity")
            .putExtra("User", UserProfile3.fromParseUser(user))
            .putExtra("ViewMode", viewMode)
    )
}

/** Opens the detail screen of the face that a profile shows as the user's current face. */
class WatchfaceClickListener(val watchface: ParseObject, val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        context.startActivity(
            Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity")
                .putExtra("WatchfaceID", watchface.objectId)
                .putExtra("AnalyticsOriginExtra", "User Profile")
        )
    }
}
