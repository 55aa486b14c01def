/*
 * Builds a flow of following-user states for the owner view model and collects it. With a
 * logged-in user, that user's following data is combined with the selection channel, and each item
 * is classified. Otherwise every item becomes a guest state. Each emitted list goes to the update
 * channel as a success carrying the user id, or null.
 */
package unnamed

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class LooksFollowingObserveContinuation(private val owner: LooksFollowingViewModel) {
    suspend fun observeDataFlow() {
        val user = owner.getUserStateUseCase.userRepository.fetchUserState().asLoggedIn()

        val dataFlow =
                (user?.let {
                            owner.flowUserFollowingUseCase.observeData(it.userId).combine(
                                            owner.selectionChannel
                                    ) { cq, items ->
                                val ids = cq.data.orEmpty()
                                items.map { user ->
                                    when {
                                        // The likers check wins over the following-id check, so a
                                        // user found in both gets the signed-out state.
                                        owner.likers.find { it.id == user.id } != null ->
                                                FollowingUserState.SignedOutState(user)
                                        user.id in ids -> FollowingUserState.SignedInState(user)
                                        else -> FollowingUserState.GuestState(user)
                                    }
                                }
                            }
                        }
                        ?: owner.selectionChannel.map { items -> items.map { FollowingUserState.GuestState(it) } })


        // This call suspends until the combined flow completes.
        dataFlow.collect { items -> owner.updateChannel.send(UserListState.Success(items, user?.userId, null)) }
    }
}
