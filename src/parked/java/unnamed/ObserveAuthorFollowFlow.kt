/*
 * Turns the watch face details stream into follow states for the watch face's author and hands
 * each state to the view model. For each new watch face it calls the follow sync for the author
 * and then follows the user state. flatMapLatest drops the previous inner flows whenever either
 * upstream emits. Only a premium account's following list is looked up; any other user state
 * yields NOT_FOLLOWED. invoke suspends until the details flow completes.
 */
package unnamed

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

public class ObserveAuthorFollowFlow(private val viewModel: WatchfaceDetailViewModel) {
    
    public suspend operator fun invoke() {
        viewModel.watchfaceDetailsFlow
            .flatMapLatest { watchface ->
                viewModel.followSyncUseCase.sync(watchface.author.id)
                viewModel.flowUserStateUseCase.repository.userStateFlow()
                    .flatMapLatest { userState ->
                        val userId = when (userState) {
                            is UserState.PremiumAccount -> userState.accountName
                            else -> return@flatMapLatest flow { emit(FollowState.NOT_FOLLOWED) }
                        }
                        
                        // The following list is looked up by the premium account name.
                        viewModel.flowUserFollowingUseCase(userId)
                            .map { outcome ->
                                val followerIds = outcome.value as List<*>?
                                if (followerIds != null) {
                                    // A pending follow change for the author shows as loading
                                    if (viewModel.pendingActions.any { action -> action.id == watchface.author.id }) {
                                        FollowState.LOADING
                                    } else {
                                        val authorId = watchface.author.id
                                        // Pending actions are read only when the list emits, so a
                                        // cleared action shows no change until the next emission.
                                        if (followerIds.contains(authorId)) FollowState.FOLLOWED else FollowState.NOT_FOLLOWED
                                    }
                                } else {
                                    // A null value means no list is available, so the author
                                    // counts as not followed.
                                    FollowState.NOT_FOLLOWED
                                }
                            }
                    }
            }
            .collect { state ->
                viewModel.handleFollowState(state)
            }
    }
}
