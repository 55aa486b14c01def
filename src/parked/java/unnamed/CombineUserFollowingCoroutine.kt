/*
 * Collects the given user-list outcome flow into a FollowingFlowCollector, which maps each outcome
 * using the view model before it reaches the supplied collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineUserFollowingCoroutine(
    private val flow: Flow<CommentsOutcome<UserListSuccessData>>,
    private val viewModel: UserListViewModel,
) {
    suspend fun collectInto(
        collector: FlowCollector<CommentsOutcome<UserListSuccessData>>
    ) {
        flow.collect(
            FollowingFlowCollector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}
