package unnamed

import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Follows or unfollows a user for the signed-in user. */
class FollowStatusInteractor {

    /**
     * Maps the follow action to the server call and its result to a FollowStatusOutcome; without a
     * signed-in user the outcome is LoginNeeded.
     */
    suspend fun setFollowStatus(userId: String, action: FollowAction): FollowStatusOutcome = withContext(Dispatchers.IO) {
        when {
            ParseUser.getCurrentUser() == null -> FollowStatusOutcome.LoginNeeded
            FollowService.setFollowing(userId, action == FollowAction.Follow) != null -> FollowStatusOutcome.Success
            else -> FollowStatusOutcome.Failure
        }
    }
}

enum class FollowAction { Follow, Unfollow }

sealed class FollowStatusOutcome {
    object Success : FollowStatusOutcome()
    object LoginNeeded : FollowStatusOutcome()
    object Failure : FollowStatusOutcome()
}
