/*
 * Runs the operation's follow use case for the stored user id and returns its fetch result.
 */
package unnamed

class FollowUserResultContinuation(private val operation: FollowUserOperation, private val userId: String) {
    suspend fun run(): FetchResult<Unit> {
        return operation.followUserUseCase.value(FollowUserUseCase.Request.FollowStatusParams(userId))
    }
}
