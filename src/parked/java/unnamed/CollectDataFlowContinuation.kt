/*
 * Coroutine body that observes one look by id and chains two switching stages, comments for the
 * look and then the follow state of its user, before each combined value goes to
 * CollectDataFlowCollector. Because flatMapLatest cancels the inner flow of an older value
 * whenever upstream emits again, a stale comment or follow lookup stops when a newer look result
 * arrives.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
class CollectDataFlowContinuation(
    val viewModel: LooksDetailViewModel,
    val lookId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lookFlow = viewModel.lookRepository.observeLook(lookId)
        lookFlow
            // Without a loaded look there are no comments to fetch
            .flatMapLatest { result ->
                val look = result.getOrNull()
                if (look == null) {
                    // A failed or absent look yields an empty successful comment list and a null
                    // user, which makes the next stage skip the follow lookup.
                    flowOf(LookCommentsState(result, CommentsStatus.Success(emptyList()), null))
                } else {
                    LooksDetailViewModel.commentsFlow(viewModel, look, result)
                }
            }
            // The follow state is only looked up when both the look and its user are known
            .flatMapLatest { state ->
                val look = state.result.getOrNull()
                val user = state.user
                if (look != null && user != null) {
                    LooksDetailViewModel.followedFlow(viewModel, user, look, state)
                } else {
                    flowOf(LookWithComments(state.result, state.comments, false))
                }
            }
            .collect(CollectDataFlowCollector(viewModel))
    }
}
