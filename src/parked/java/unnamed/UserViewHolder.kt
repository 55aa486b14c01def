/*
 * Binds a ParseUser to a list row: loads the user's profile image as a 200 by 200 circle into the
 * giver avatar, and, when the layout has an avatar view, adds a badge built from the user's names
 * and all-access status.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.parse.ParseUser

class UserViewHolder(context: Context, itemView: View, listener: ComposeErrors) :
    BaseViewHolder(context, itemView, listener) {

    /** The target to set the image to.  */
    private val imageTarget: E81 =
        E81(itemView.findViewById<View?>(R.id.giver_avatar) as ImageView?)

    /**
     * May be null when the layout has no such view.
     */
    private val avatarView: ImageView? =
        itemView.findViewById<View?>(R.id.avatar_view) as ImageView?

    override fun bind(rootView: View, o: Any?) {
        // Items that are null or not a ParseUser make this cast throw.
        val user = o as ParseUser

        val loadRequest = BitmapLoader.request(
            UserUtils.getProfileImageUrl(user)
        )
        val builder = ImageRequest2(
            context,
            loadRequest
        )

        builder.circular = true
        // The default giver image shows while loading and on failure.
        builder.placeholderRes = R.drawable.default_user_giver
        builder.errorRes = R.drawable.default_user_giver
        builder.width = 200
        builder.height = 200
        builder.into(imageTarget)

        if (avatarView != null) {
            UserBadgeHelper.bindBadge(
                context, avatarView, UserUtils.getDisplayName(user), UserUtils.getUsername(user),
                UserUtils.isAllAccessUser(user)
            )
        }
    }
}
