package unnamed

class LikersViewModel(
    val getWristSelfieLikersUseCase: WristSelfieLikersUseCase,
    val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    val updateFollowStatusUseCase: UpdateFollowStatusUseCase,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val getUserStateUseCase: GetUserStateUseCase,
    val stringResolver: StringResolver,
    logger: Logger2,
) : BaseViewModel() {

    /**
     * Both channels are built with the same arguments; updates pushed to updateChannel are new
     * list states.
     */
    val selectionChannel: MutableEventFlow = EventFlows.create(0, 6, null)
    val updateChannel: MutableEventFlow = EventFlows.create(0, 6, null)

    // Built on first use; its replay cache holds the current list state.
    val stateFlow: LazyValue = LazyValues.of(LazyStateProvider(this, 1))

    val likers = ArrayList<UserTarget>()
    val mutex: SuspendLock = SuspendLocks.create()

    /**
     * Assumes the replay cache already holds a state; entry 0 is read as the current one.
     */
    private val currentState: UserListState
        get() = (stateFlow.value as ReplayFlow).replayCache()[0] as UserListState

    /**
     * Emits a copy of the current state carrying the given notice.
     */
    suspend fun setNotice(notice: ListNotice) {
        // Only updated while the state is successful.
        val successfulState = currentState as? UserListState.Success ?: return

        updateChannel.emit(
            successfulState.copy(notice = notice)
        )
    }

    suspend fun setFollowStatus(userId: String, followStatus: AuthorFollowStatus) {
        // Only updated while the state is successful.
        val successfulState = currentState as? UserListState.Success ?: return

        // Set the new follow status for the given user.
        val newUserList =
            successfulState.users.map { userState ->
                when (userState.user.id == userId) {
                    // Returns a user state class that corresponds to the given follow status.
                    true ->
                        when (followStatus) {
                            AuthorFollowStatus.LOADING -> UserState.SignedOutState(userState.user)
                            AuthorFollowStatus.FOLLOWED -> UserState.GuestState(userState.user)
                            AuthorFollowStatus.NOT_FOLLOWED -> UserState.SignedInState(userState.user)
                        }
                    // Returns the unchanged user state.
                    false -> userState
                }
            }

        updateChannel.emit(
            successfulState.copy(users = newUserList)
        )
    }

    /**
     * Duplicates are kept; the list is only changed while holding the mutex.
     */
    suspend fun addLiker(target: UserTarget) {
        // Locked before the try, so the finally block only unlocks a lock that was actually taken.
        mutex.lock()
        try {
            likers.add(target)
        } finally {
            mutex.unlock(null)
        }
    }

    // Removes the given target from the likers while holding the lock.
    suspend fun clearLikers(target: UserTarget) {
        mutex.lock()
        try {
            // Removes every equal entry, including duplicates added by addLiker.
            likers.removeAll { it == target }
        } finally {
            mutex.unlock(null)
        }
    }

    override fun onCleared() {}
}
