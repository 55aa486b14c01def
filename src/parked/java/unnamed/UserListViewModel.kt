package unnamed

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserListViewModel(
    val userListId: String,
    val getUserListByIdUseCase: GetUserListByIdUseCase,
    val flowUserListByIdUseCase: FlowUserListByIdUseCase,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    val updateFollowStatusUseCase: UpdateFollowStatusUseCase,
    val stringResolver: StringResolver,
    logger: Logger,
): BaseViewModel() {

    sealed class ListState {
        object Idle : ListState()
        data class Failure(val message: String) : ListState()
        data class Success(val data: UserListSuccessData) : ListState()
    }

    var lastLoadedUserListId: String? = null
    val uiState: MutableSharedFlow<ListState> = SharedFlowFactory.create(0, 6, null)
    val lazyUiState = lazy(ViewModelInitializer(this, 1))
    val pendingEvents = ArrayList<PendingEvent>()
    val pendingEventsLock: Mutex = Mutex()
    var _scrollPosition: ScrollPosition? = null

    init {
        // Restore scroll position from saved state
        val savedScrollKey = savedStateStore().storage.read("UserListNavigationState")
        savedScrollKey?.let { map ->
            val index = (map["UserListScrollPositionKey"] ?: "0").toInt()
            _scrollPosition = ScrollPosition(index)
        }
    }

    suspend fun getUserListInfoFlow(userListId: String): Flow<*> {
        val userStateFlow = flowUserStateUseCase.repository.userStateFlow()
        val userListFlow = flowUserListByIdUseCase(userListId)
        // With flatMapLatest, each new user state cancels the previous inner flow and restarts the
        // transform.
        return FlowOps.flatMapLatest(userStateFlow, UserListInfoTransform(null, this, userListFlow))
    }

    suspend fun setSnackbarEvent(event: SnackbarEvent?) {
        // Only a Success state is rewritten; Idle or Failure leaves uiState untouched.
        val current = uiState.replayCache[0]
        if (current is ListState.Success) {
            val currentData = current.data
            uiState.emit(ListState.Success(currentData.copy(nonFatalError = event)))
        }
    }

    suspend fun updateUserFollowStatus(userId: String, newState: FollowState) {
        val current = uiState.replayCache[0]
        if (current is ListState.Success) {
            val currentData = current.data
            // Only entries with a matching user id are replaced. If none match, an equal Success
            // is still emitted.
            val updatedUsersInfo = currentData.usersInfo.map { userInfo ->
                if (userInfo.user.id == userId) {
                    userInfo.copy(followStatus = newState)
                } else userInfo
            }
            uiState.emit(ListState.Success(currentData.copy(usersInfo = updatedUsersInfo)))
        }
    }

    suspend fun queueEvent(event: PendingEvent) {
        // Every read and write of pendingEvents goes through this mutex, because ArrayList is not
        // synchronised.
        pendingEventsLock.withLock {
            pendingEvents.add(event)
        }
    }

    suspend fun removeEvent(event: PendingEvent) {
        pendingEventsLock.withLock {
            // Removes every equal entry, not just the first one.
            pendingEvents.removeAll { it == event }
        }
    }

    override fun onCleared() {
        // Save scroll position
        _scrollPosition?.let {
            val store = savedStateStore()
            // The store key and map key must match the ones read in init, or the position is not
            // restored.
            val scrollMap = mapOf("UserListScrollPositionKey" to it.index.toString())
            store.storage.write("UserListNavigationState", scrollMap)
        }
    }

    sealed class SnackbarEvent(val key: String) {
        object FollowFailed : SnackbarEvent("follow_failed")
        object UnfollowFailed : SnackbarEvent("unfollow_failed")
        object LoginNeeded : SnackbarEvent("snackbar_login_needed")
    }


    fun getUserListData(userListId: String) {
        viewModelScope.launch {
            val result = getUserListByIdUseCase(userListId)
            // Only errors are emitted here; any other result leaves uiState unchanged.
            when (result) {
                is FetchResult.ResultError -> {
                    uiState.emit(ListState.Failure(result.error.message(stringResolver)))
                }
                else -> {}
            }
        }
    }
}
