/*
 * Holds the screen state for one user list: on construction it fetches the list and each user's
 * follow state into uiState, which moves from Idle to Failure or Success. Later calls such as
 * updateUserFollowStatus and setSnackbarEvent rewrite a Success state by copying it, and do
 * nothing while the state is Idle or Failure. A mutex-guarded queue of UserTarget entries sits
 * alongside it, filled by queueEvent and emptied by removeEvent.
 */
package unnamed

import co.touchlab.kermit.Logger
import java.util.ArrayList

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserListViewModel(
    val userListId: String,
    val getUserListByIdUseCase: GetUserListByIdUseCase,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    val updateFollowStatusUseCase: FollowStatusInteractor,
    val stringResolver: StringResourceResolver,
    val logger: Logger,
): BaseViewModel() {

    /**
     * Idle lasts until the first load finishes, and Failure carries an already resolved message
     * string rather than a key.
     */
    sealed class ListState {
        object Idle : ListState()
        data class Failure(val message: String) : ListState()
        data class Success(val data: UserListSuccessData) : ListState()
    }

    /**
     * Set only after a successful fetch, so it keeps the previous id, or null, when a load fails.
     */
    var lastLoadedUserListId: String? = null
    val uiState: MutableStateFlow<ListState> = MutableStateFlow(ListState.Idle)
    /**
     * Read and written only under pendingEventsLock here, and duplicates are kept because
     * queueEvent just appends.
     */
    val pendingEvents = ArrayList<UserTarget>()
    val pendingEventsLock: Mutex = Mutex()

    /**
     * Loading starts on construction, so an early collector of uiState sees Idle first and then
     * the result.
     */
    init {
        loadUserListData(userListId)
    }

    suspend fun setSnackbarEvent(event: SnackbarEvent?) {
        val current = uiState.value
        if (current is ListState.Success) {
            val currentData = current.data
            // A null event clears the snackbar; outside Success the event is dropped.
            uiState.emit(ListState.Success(currentData.copy(nonFatalError = event)))
        }
    }

    suspend fun updateUserFollowStatus(userId: String, newState: FollowState) {
        val current = uiState.value
        if (current is ListState.Success) {
            val currentData = current.data
            // Every entry with a matching id is replaced and the others keep their instances, so
            // for ids [a, b] and userId b only the second entry changes.
            val updatedUsersInfo = currentData.usersInfo.map { userInfo ->
                if (userInfo.user.id == userId) {
                    userInfo.copy(followStatus = newState)
                } else userInfo
            }
            uiState.emit(ListState.Success(currentData.copy(usersInfo = updatedUsersInfo)))
        }
    }

    suspend fun queueEvent(event: UserTarget) {
        pendingEventsLock.withLock {
            pendingEvents.add(event)
        }
    }

    suspend fun removeEvent(event: UserTarget) {
        pendingEventsLock.withLock {
            // Removes every entry for the same user and action, not just the first one.
            pendingEvents.removeAll { it.javaClass == event.javaClass && it.userId == event.userId }
        }
    }

    sealed class SnackbarEvent(val key: String) {
        object FollowFailed : SnackbarEvent("follow_failed")
        object UnfollowFailed : SnackbarEvent("unfollow_failed")
        object LoginNeeded : SnackbarEvent("snackbar_login_needed")
    }

    /**
     * Loads the list, then the signed-in user's follow state of each of its users (not followed
     * when nobody is signed in).
     */
    fun loadUserListData(userListId: String) {
        viewModelScope.launch {
            when (val result = getUserListByIdUseCase(userListId)) {
                is FetchResult.Failure -> {
                    uiState.emit(ListState.Failure(stringResolver.get(result.error.key)))
                }
                is FetchResult.Success -> {
                    lastLoadedUserListId = userListId
                    val signedIn = flowUserStateUseCase.current() is AuthState.LoggedIn
                    // Users that are not UserProfile3 are left out of usersInfo, and follow states
                    // are fetched one user at a time, each waiting for the first value of its
                    // flow.
                    val usersInfo = result.value.users.filterIsInstance<UserProfile3>().map { user ->
                        val followState = if (signedIn) {
                            flowUserFollowingUseCase(user.id).first()
                        } else {
                            FollowState.FollowStateLoaded(false)
                        }
                        UserListUserInfo(user, followState)
                    }
                    // nonFatalError starts out as null.
                    uiState.emit(ListState.Success(UserListSuccessData(result.value, usersInfo, null)))
                }
            }
        }
    }

    fun clearMessage() {
        // Launched in viewModelScope so that callers need not suspend.
        viewModelScope.launch { setSnackbarEvent(null) }
    }
}
