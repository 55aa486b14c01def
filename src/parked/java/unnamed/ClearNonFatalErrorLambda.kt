package unnamed

class ClearNonFatalErrorLambda(val viewModel: UserListViewModel) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope): Unit {
        val model = viewModel
        // Index 0 is read without a size check, so the replay cache must already hold a value.
        val current = model.uiState.replayCache()[0] as UserListViewModel.State
        if (current is UserListViewModel.State.Loaded) {
            val mutableStateFlow = model.uiState
            val t = current.data
            val userList = t.userList
            val usersInfo = t.usersInfo
            // Same data without the non-fatal error
            val data = UserListData(userList, usersInfo, null)
            val loaded = UserListViewModel.State.Loaded(data)
            mutableStateFlow.emit(loaded)
        }
    }
}
