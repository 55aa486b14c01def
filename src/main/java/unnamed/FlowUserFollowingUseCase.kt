package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Whether the signed-in user follows a user (false when signed out). */
class FlowUserFollowingUseCase {
    internal operator fun invoke(userId: String): Flow<FollowState> = flow<FollowState> {
        emit(FollowState.FollowStateLoaded(FollowService.isFollowing(userId)))
    }.flowOn(Dispatchers.IO)
}
