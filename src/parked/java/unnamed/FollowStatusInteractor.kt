package unnamed

class FollowStatusInteractor(
    private val updateFollowStatusUseCase: FollowStatusUseCase
) {

    /**
     * Maps the follow action to a use-case request and the fetch result to a FollowStatusOutcome.
     */
    suspend fun setFollowStatus(userId: String, action: FollowAction): FollowStatusOutcome {
        val request = when (action) {
            FollowAction.Follow -> FollowStatusUseCase.Request.Follow(userId)
            FollowAction.Unfollow -> FollowStatusUseCase.Request.Unfollow(userId)
        }

        return when (val result = updateFollowStatusUseCase.execute(request)) {
            is FetchResult.Success -> FollowStatusOutcome.Success

            is FetchResult.Failure -> {
                // Only a login-required error gets its own outcome; every other failure becomes
                // generic Failure.
                when (result.error) {
                    is LoginNeededError -> FollowStatusOutcome.LoginNeeded
                    else -> FollowStatusOutcome.Failure
                }
            }
        }
    }
}
