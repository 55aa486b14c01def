/*
 * Calls the unfollow API with followerId and removes userId from the following cache only when the
 * response reports success; an unsuccessful response gives a Failure with a null cause, and any
 * thrown exception becomes the cause.
 */
package unnamed

class UnfollowUserCoroutine(
    val repository: UserFollowingRepositoryImpl,
    val followerId: String,
    val authToken: String,
    val userId: String
) {
    suspend fun invokeSuspend(): Result2<Unit> {
        return try {
            val response = repository.userApi.unfollowUser(followerId, authToken)
            if (response.success) {
                repository.followingCache.removeFollowing(userId, authToken)
                Result2.Success(Unit)
            } else {
                Result2.Failure(UserFollowingRepositoryImpl.FollowingError(null))
            }
        } catch (e: Exception) {
            Result2.Failure(UserFollowingRepositoryImpl.FollowingError(e))
        }
    }
}
