/*
 * Asks the API whether userId follows targetUserId and mirrors the answer into the local following
 * table under currentUserId. True inserts the row and false deletes it. An exception from either
 * the remote call or the local write becomes a Failure wrapping that exception.
 */
package unnamed

public class IsFollowingCoroutine(
    public val repository: UserFollowingRepositoryImpl,
    public val userId: String,
    public val targetUserId: String,
    public val currentUserId: String
) {
    public suspend operator fun invoke(): LoadResult<Boolean> {
        val api = repository.api
        return try {
            val result = api.isFollowing(userId, targetUserId)
            try {
                if (result) {
                    repository.followRepository.database.followingQueries().insertFollowing(
                        currentUserId,
                        targetUserId
                    )
                } else {
                    repository.followRepository.deleteFollowing(currentUserId, targetUserId)
                }
                // Success is returned only after the local table matches the remote answer.
                LoadResult.Success(result)
            } catch (e: Exception) {
                LoadResult.Failure(UserFollowingRepositoryImpl.WrappedException(e))
            }
        } catch (t: Exception) {
            LoadResult.Failure(UserFollowingRepositoryImpl.WrappedException(t))
        }
    }
}
