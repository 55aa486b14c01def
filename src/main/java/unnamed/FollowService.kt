package unnamed

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import android.util.Log

/**
 * Follows on the app's server for the signed-in user (cloud functions isFollowing, followUser,
 * unfollowUser). Blocking: call off the main thread.
 */
object FollowService {
    @JvmStatic
    fun isFollowing(userId: String): Boolean {
        if (ParseUser.getCurrentUser() == null) return false
        return try {
            val result: Map<String, Any?> = ParseCloud.callFunction("isFollowing", mapOf("user" to userId))
            result["isFollowing"] == true
        } catch (e: ParseException) {
            Log.w("FollowService", "Could not read the follow state of [$userId]", e)
            false
        }
    }

    /** Follows or unfollows [userId]; returns that user with the new counts, or null on failure. */
    @JvmStatic
    fun setFollowing(userId: String, follow: Boolean): ParseUser? = try {
        ParseCloud.callFunction(if (follow) "followUser" else "unfollowUser", mapOf("user" to userId))
    } catch (e: ParseException) {
        Log.w("FollowService", "Could not change the follow state of [$userId]", e)
        null
    }
}
