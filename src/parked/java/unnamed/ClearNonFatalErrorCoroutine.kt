/*
 * If the newest replayed state is Success, re-emits it with the same user list and user info and a
 * null third field; any other state is left as it is.
 */
package unnamed

public class ClearNonFatalErrorCoroutine(
    public val viewModel: UserListViewModel
) {
    public suspend operator fun invoke(): Unit {
        // On an empty replay cache, get(0) throws rather than skipping.
        val currentState = viewModel.uiState.replayCache.get(0)
        if (currentState is UserListViewModel.ListState.Success) {
            val newState: UserListViewModel.ListState = UserListViewModel.ListState.Success(UserListSuccessData(currentState.data.userList, currentState.data.usersInfo, null))
            viewModel.uiState.emit(newState)
        }
    }
}
