package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CachedTextBinder(

    val cache: MutableStateSource<UserInfo2>

) {

    val scope = MainScope()

    object ToggleStyler {

        // Button is checked before TextView because Button extends TextView. Views of any other
        // type are left unchanged.
        fun applyToggleState(context: Context, view: View, isOn: Boolean) {
            val offText = context.getString(R.string.profile_follow) ?: ""
            val onText  = context.getString(R.string.profile_unfollow)  ?: ""

            when (view) {
                is Button -> {
                    view.text = if (isOn) onText else offText
                    view.isSelected = isOn
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, if (isOn) R.drawable.ic_user_following else R.drawable.ic_user_follow), null, null, null
                    )
                }
                is TextView -> {
                    view.text = if (isOn) onText else offText
                    view.isSelected = isOn
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, if (isOn) R.drawable.ic_user_following else R.drawable.ic_user_follow), null, null, null
                    )
                }
                is ImageButton -> {
                    view.setImageResource(if (isOn) R.drawable.ic_user_following else R.drawable.ic_user_follow)
                    view.isSelected = isOn
                    // mutate() gives this view its own drawable state, so the color filter does
                    // not tint other users of the same resource.
                    val base: Drawable? = ContextCompat.getDrawable(context, if (isOn) 2131231684 else 2131231074)?.mutate()
                    base?.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(context, if (isOn) 2131099987 else 2131099769),
                        PorterDuff.Mode.SRC_IN
                    )
                    view.setImageDrawable(base)
                }
            }
        }
    }

    /**
     * Hides the view, then drives it from the cache. Cache-ready updates set the toggle state and
     * the view, toggle changes are reported through onResult, and clicks go to a
     * ToggleClickListener. Both observers are handed to the returned MZ, which the caller owns.
     */
    /** The follow button's look for a state: its text, selection and icon. */
    val state = ToggleCallback { context, view, isOn -> ToggleStyler.applyToggleState(context, view, isOn) }

    /**
     * Binds the follow toggle of the user in [cache]: hides it (the caller shows it where it
     * belongs), shows the signed-in user's follow state once that user has loaded ([onInit]); a
     * click follows or unfollows on the server, puts the user's new counts into [cache] and shows
     * the new state ([onResult]).
     */
    fun bindVisibilityAndResults(
        context: Context,
        view: View,
        onInit: ToggleCallback,
        onResult: ToggleCallback
    ): Job {
        view.visibility = View.GONE
        var following = false
        var boundUserId: String? = null
        cache.observe { info ->
            val userId = info.id ?: return@observe
            if (userId == boundUserId) return@observe
            boundUserId = userId
            scope.launch {
                following = withContext(Dispatchers.IO) { FollowService.isFollowing(userId) }
                onInit.onToggle(context, view, following)
            }
        }
        view.setOnClickListener {
            val userId = boundUserId ?: return@setOnClickListener
            val target = !following
            scope.launch {
                val user = withContext(Dispatchers.IO) { FollowService.setFollowing(userId, target) }
                if (user != null) {
                    following = target
                    cache.set(UserProfile3.fromParseUser(user))
                    onResult.onToggle(context, view, following)
                }
            }
        }
        return scope.coroutineContext[Job]!!
    }

    /** Shows the follower count of the user in [cache], and keeps it current. */
    fun bindPrimaryValue(textView: TextView) {
        cache.observe { textView.text = it.followerCount.toString() }
    }

    /** Shows the following count of the user in [cache], and keeps it current. */
    fun bindSecondaryValue(textView: TextView) {
        cache.observe { textView.text = it.followingCount.toString() }
    }

    fun interface ToggleCallback {
        fun onToggle(context: Context, view: View, isOn: Boolean)
    }
}
