/*
 * Wraps a downstream collector: each emitted outcome is passed through mapOutcome with a
 * UserFollowingMapper for the view model, and the result is emitted downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FollowingFlowCollector(
    private val collector: FlowCollector<CommentsOutcome<UserListSuccessData>>,
    private val viewModel: UserListViewModel,
) : FlowCollector<CommentsOutcome<UserListSuccessData>> {
    override suspend fun emit(
        value: CommentsOutcome<UserListSuccessData>
    ) {
        val combined = mapOutcome(
            value,
            UserFollowingMapper(viewModel),
        )
        collector.emit(combined)
    }
}
